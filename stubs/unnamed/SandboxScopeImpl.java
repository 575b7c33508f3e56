// Stand-in for the implementation of SandboxScope: hands out a snapshot of its info.
package unnamed;

public class SandboxScopeImpl implements SandboxScope {
    public SandboxInfo info = new SandboxInfo();

    public SandboxInfo snapshot() {
        return info;
    }
}
