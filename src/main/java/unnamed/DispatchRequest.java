/*
 * Carries one dispatch through a ChannelHost. isReady asks the attached handler whether it can
 * proceed, dispatch forwards a value to the host, and detach cuts the request loose. All three
 * read host, so once detach nulls it, isReady returns false and dispatch returns IGNORED.
 */
package unnamed;

public final class DispatchRequest {
   public int flags;
   public ReadyCheck handler;
   public SuspendFunction listener;
   public int state;
   public DataSink sink;
   public ReplyTarget target;
   public ChannelHost host;

   public DispatchRequest(ChannelHost host) {
      this.host = host;
   }

   public final boolean isReady() {
      if (this.host != null) {
         ReadyCheck handler = this.handler;
         // A missing handler counts as not ready.
         if (handler != null ? handler.isReady() : false) {
            return true;
         }
      }

      return false;
   }

   public final DispatchResult dispatch(Object value) {
      ChannelHost host = this.host;
      DispatchResult dispatchResult;
      if (host != null) {
         dispatchResult = host.dispatch(this, value);
         if (dispatchResult != null) {
            return dispatchResult;
         }
      }

      // Reached both when there is no host and when the host returns null.
      return DispatchResult.IGNORED;
   }

   public final void detach() {
      ChannelHost host = this.host;
      if (host != null) {
         // The host is marked detached before the request drops its references to host, sink,
         // target and listener.
         host.detached = true;
         host.channel.getClass();
      }

      this.host = null;
      this.sink = null;
      this.target = null;
      this.listener = null;
   }

   // Bit 0x20 of the flags marks the request as paused
   public final void setPaused(boolean paused) {
      int flags = this.flags;
      if (paused) {
         // Example: flags 0x01 set paused becomes 0x21. Unpausing masks with -33, which is every
         // bit except 0x20, so 0x21 goes back to 0x01 and the other bits are left alone.
         this.flags = flags | 32;
      } else {
         this.flags = flags & -33;
      }
   }
}
