// Stand-in for Play services' OnCompleteListener.
package unnamed;

public interface CompletionListener {
    void onComplete(TaskResult result);
}
