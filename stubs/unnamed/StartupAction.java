// Stand-in for ProfileInstaller's small callbacks (merged class): kind 0 is the diagnostics
// callback that ignores reports, kind 1 the executor that runs work on the calling thread.
package unnamed;

import java.util.concurrent.Executor;

public final class StartupAction implements Executor {
    public final byte kind;

    public StartupAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
