// Stand-in for an AndroidX receiver scope of suspend blocks (ShareFilesContinuation cases 4 and 5).
package unnamed;

public interface SandboxScope {
}
