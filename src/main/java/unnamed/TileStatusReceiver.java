package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.quicksettings.Tile;

import com.frosty.vpn.R;

import net.lanrario.onexray.tile.OneQuickSettingsTileService;

/** Merged receiver; kind 4 redraws the quick-settings tile on VPN_STATUS. */
public final class TileStatusReceiver extends BroadcastReceiver {
    public final Object owner;
    public final byte kind;

    public TileStatusReceiver(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // While the VPN is still starting the tile keeps its connecting state, so taps stay ignored.
        if (intent.getBooleanExtra("starting", false)) return;
        OneQuickSettingsTileService tile = (OneQuickSettingsTileService) owner;
        boolean running = intent.getBooleanExtra("running", false);
        tile.lastUpdateTime = System.currentTimeMillis();
        tile.updateTile(tile.getString(running ? R.string.quick_settings_tile_status_connected : R.string.quick_settings_tile_status_disconnected),
                running ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE, running ? R.drawable.pause_light : R.drawable.play_light);
    }
}
