// Stand-in for an AndroidX callback that receives a failure.
package unnamed;

public interface FailureSink {
    void onFailure(Throwable error);
}
