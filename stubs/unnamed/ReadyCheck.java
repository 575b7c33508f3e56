// Stand-in for the readiness check of a dispatch request's handler.
package unnamed;

public interface ReadyCheck {
   boolean isReady();
}
