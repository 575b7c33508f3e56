// Stand-in for the second SandboxInfo callback; ShareFilesContinuation stores it through its
// InfoHandler constructor, so it is one.
package unnamed;

public interface InfoConsumer extends InfoHandler {
}
