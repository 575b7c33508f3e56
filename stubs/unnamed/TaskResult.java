// Stand-in for Play services' Task as ResultForwarder sees it: done, and whether it succeeded.
package unnamed;

public interface TaskResult {
    boolean isSuccessful();
}
