// Stand-in for the tunnel device of Android's VPN (a Robolectric shadow of VpnService.Builder):
// the host has no TUN device, and the builder's addAddress/addRoute reach
// InetAddress.parseNumericAddress, which the JVM lacks. Addresses and routes are taken as given, and
// establish() hands back the read end of a real pipe as the device.
package unnamed;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(VpnService.Builder.class)
public class TunnelBuilderShadow {
    @RealObject
    public VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        // No network sends packets into the tunnel here.
        pipe[1].close();
        return pipe[0];
    }
}
