// Stand-in for the quick-settings host's side of TileService (a Robolectric shadow): from Android 14
// startActivityAndCollapse(PendingIntent) asks System UI to open the window, which Robolectric's own
// shadow lacks; here the PendingIntent is sent, so the window opens as System UI would open it.
package unnamed;

import android.app.PendingIntent;
import android.service.quicksettings.TileService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTileService;

@Implements(TileService.class)
public class TileHostShadow extends ShadowTileService {
    @Implementation
    protected void startActivityAndCollapse(PendingIntent intent) throws PendingIntent.CanceledException {
        intent.send();
    }
}
