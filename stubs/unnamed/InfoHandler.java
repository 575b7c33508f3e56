// Stand-in for an AndroidX callback fed with a SandboxInfo; the result is what the block returns.
package unnamed;

public interface InfoHandler {
    Object handle(SandboxInfo info);
}
