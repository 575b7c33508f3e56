package unnamed;

/** Takes the boxed kotlin.Result of a pending request. */
public interface ResultReceiver {
   void deliver(Object result);
}
