package unnamed;

// Receives a boxed kotlin.Result (see Results.box_impl) once the answer is known.
public interface ResultContinuation {
   void resumeWith(Object result);
}
