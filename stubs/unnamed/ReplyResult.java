// Stand-in for the reply object that Flutter's MethodChannel hands each call: it encodes the
// answer as a standard method-codec envelope and sends it back once.
package unnamed;

public final class ReplyResult implements Store, ReplySink {
   public final Messenger.Reply reply;
   public boolean done;

   public ReplyResult(Messenger.Reply reply) {
      this.reply = reply;
   }

   private void send(java.nio.ByteBuffer envelope) {
      if (done) throw new IllegalStateException("Reply already submitted");
      done = true;
      reply.reply(envelope);
   }

   @Override
   public void success(Object result) {
      send(UpdateSession.envelope(0, result));
   }

   @Override
   public void error(String code, String message, Object details) {
      send(UpdateSession.envelope(1, code, message, details));
   }

   @Override
   public void notImplemented() {
      send(null);
   }
}
