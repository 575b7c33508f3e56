/*
 * Each message first loads the stored config, then acts by kind and replies with a one-element
 * list holding the answer, which stays null for kinds that only change state. Any Throwable is
 * replied as a wrapped error instead. Kinds 1 and 2 rewrite the whole file, carrying over the
 * field they do not change, so setEnabled keeps the token and resetToken keeps the switch. Kind 4
 * and every other value reach default.
 */
package unnamed;

import java.io.File;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The AndroidAutomationHostApi channels over the store in the activity's files: read (0) answers
 * {enabled, token, startBlocked}, setEnabled(bool) (1), resetToken (2) answers a new 46-character
 * token, setStartBlocked(bool) (3) sets or removes the marker that refuses automated starts, clear (4).
 */
public final class AutomationMessageHandler implements MessageChannel.Handler {
   public final MessengerBridge owner;
   public final byte kind;

   public AutomationMessageHandler(MessengerBridge owner, byte kind) {
      this.owner = owner;
      this.kind = kind;
   }

   @Override
   public final void onMessage(Object message, MessageChannel.Reply reply) {
      // A new store per message: nothing is held between messages, each reads the files afresh.
      AutomationStore store = new AutomationStore(owner.context);
      // Only kinds 1 and 3 read args; a null Boolean there fails on unboxing and goes back as an
      // error reply.
      List args = (List) message;
      File blocked = new File(store.dir, "vpn-automation.blocked");
      try {
         AutomationConfig config = store.loadConfig();
         Object answer = null;
         switch (kind) {
            case 0: {
               Map<String, Object> state = new LinkedHashMap<>();
               state.put("enabled", config.enabled);
               state.put("token", config.token);
               state.put("startBlocked", blocked.exists());
               answer = state;
               break;
            }
            case 1:
               store.saveConfig(new AutomationConfig((Boolean) args.get(0), config.token));
               break;
            case 2: {
               // 34 random bytes are 46 characters in unpadded URL-safe base64.
               byte[] bytes = new byte[34];
               new SecureRandom().nextBytes(bytes);
               answer = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
               store.saveConfig(new AutomationConfig(config.enabled, (String) answer));
               break;
            }
            case 3:
               if ((Boolean) args.get(0)) {
                  // If the marker already exists createNewFile returns false, which is ignored, so
                  // blocking twice is harmless.
                  blocked.createNewFile();
               } else {
                  // Deleting a missing marker likewise returns false and is ignored.
                  blocked.delete();
               }
               break;
            // Turns automation off, drops the token and lifts the start block.
            default:
               store.saveConfig(new AutomationConfig(false, null));
               blocked.delete();
         }
         reply.reply(java.util.Collections.singletonList(answer));
      } catch (Throwable error) {
         reply.reply(HostApiCallback.wrapError(error));
      }
   }
}
