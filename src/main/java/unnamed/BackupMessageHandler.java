package unnamed;

/** The BackupHostApi channels: selectBackupFile (kind 0), requireBackupAccess (1), releaseBackupFile (2). */
public final class BackupMessageHandler implements MessageChannel.Handler {
   public final BackupFileHandler handler;
   public final byte kind;

   public BackupMessageHandler(BackupFileHandler handler, byte kind) {
      this.handler = handler;
      this.kind = kind;
   }

   @Override
   public final void onMessage(Object message, MessageChannel.Reply reply) {
      reply.reply(m2.wrapError(new UnsupportedOperationException("issue 5: BackupHostApi")));
   }
}
