package unnamed;

// Kind 2: the VPN consent dialog's pending answer, kept until the dialog's result resumes continuation.
public final class ContinuationCallback {
   public final byte kind;
   public final ResultContinuation continuation;

   public ContinuationCallback(ResultContinuation continuation, byte kind) {
      this.kind = kind;
      this.continuation = continuation;
   }
}
