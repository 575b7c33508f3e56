package unnamed;

/** The AndroidAutomationHostApi channels: read (0), setEnabled (1), resetToken (2), setStartBlocked (3), clear (4). */
public final class AutomationMessageHandler implements MessageChannel.Handler {
   public final MessengerBridge owner;
   public final byte kind;

   public AutomationMessageHandler(MessengerBridge owner, byte kind) {
      this.owner = owner;
      this.kind = kind;
   }

   @Override
   public final void onMessage(Object message, MessageChannel.Reply reply) {
      reply.reply(m2.wrapError(new UnsupportedOperationException("issue 4: AndroidAutomationHostApi")));
   }
}
