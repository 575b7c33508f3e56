/*
 * Each message is passed to the BackupFileHandler by kind, with a HostApiCallback wrapping reply.
 * selectBackupFile and requireBackupAccess answer through that callback once their work ends;
 * releaseBackupFile is answered here at once.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The BackupHostApi channels: selectBackupFile (kind 0), requireBackupAccess(uri) (1),
 * releaseBackupFile (2). A handler that throws answers Dart with the error.
 */
public final class BackupMessageHandler implements MessageChannel.Handler {
   public final BackupFileHandler handler;
   public final byte kind;

   public BackupMessageHandler(BackupFileHandler handler, byte kind) {
      this.handler = handler;
      this.kind = kind;
   }

   @Override
   public final void onMessage(Object message, MessageChannel.Reply reply) {
      // Kinds 0 and 1 keep this wrapper and answer later, after the picker returns or the copy is
      // made.
      HostApiCallback callback = new HostApiCallback(reply);
      try {
         switch (kind) {
            case 0: handler.selectBackupFile(callback); break;
            case 1: handler.requireBackupAccess((String) ((List) message).get(0), callback); break;
            // Any kind other than 0 and 1 lands here. The reply is a one-element list holding
            // null, because the method has no result.
            default: handler.releaseBackupFile(); reply.reply(Collections.singletonList(null)); break;
         }
      } catch (Throwable error) {
         // For example, the IllegalStateException from a second selectBackupFile while one is
         // pending, or a ClassCastException from a malformed argument.
         reply.reply(HostApiCallback.wrapError(error));
      }
   }
}
