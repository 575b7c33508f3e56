// Stand-in for the system installer behind a PackageInstaller session (a Robolectric shadow of
// PackageInstaller.Session): Robolectric's session drops the written package and answers a commit
// at once with a status-less broadcast. Here the package is kept in written and the committed status
// sender in statusReceiver; the test then answers as the installer does (EXTRA_STATUS and the rest).
package unnamed;

import android.content.IntentSender;
import android.content.pm.PackageInstaller;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;

@Implements(PackageInstaller.Session.class)
public class InstallerSessionShadow extends ShadowPackageInstaller.ShadowSession {
    public final ByteArrayOutputStream written = new ByteArrayOutputStream();
    public IntentSender statusReceiver;

    @Implementation
    @Override
    protected OutputStream openWrite(String name, long offset, long length) {
        return written;
    }

    @Implementation
    @Override
    protected void commit(IntentSender statusReceiver) {
        this.statusReceiver = statusReceiver;
    }
}
