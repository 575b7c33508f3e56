// Stand-in for the info a SandboxScope snapshots; its callers only pass it on.
package unnamed;

public final class SandboxInfo {
}
