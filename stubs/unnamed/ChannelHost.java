// Stand-in for the host that takes values from a dispatch request and hands them to its channel.
package unnamed;

public class ChannelHost {
   public boolean detached;
   public final Object channel;

   public ChannelHost(Object channel) {
      this.channel = channel;
   }

   public DispatchResult dispatch(DispatchRequest request, Object value) {
      return detached ? DispatchResult.IGNORED : DispatchResult.DISPATCHED;
   }
}
