/*
 * Drives a Quick Settings tile that mirrors and toggles the VPN. A tap either toggles directly or,
 * on a locked device, hands an EventRunnable to unlockAndRun. toggleVpn stops a running VPN or
 * starts a stopped one, and sets the tile to STATE_UNAVAILABLE while a command is in flight;
 * onClick ignores taps in that state. While the tile is listening, a TileStatusReceiver is
 * registered for the VPN_STATUS broadcast and unregistered in onStopListening. onStartListening
 * and onTileAdded paint the tile from VpnState.isRunning.
 */
package net.lanrario.onexray.tile;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.frosty.vpn.R;

import unnamed.Assertions;
import unnamed.EventRunnable;
import unnamed.TileStatusReceiver;
import unnamed.VpnState;

public final class OneQuickSettingsTileService extends TileService {

  public TileStatusReceiver statusReceiver;
  public long lastUpdateTime;
  public static final int DEFAULT_STATE = 0;

  /**
   * When the VPN runs, the tile switches to disconnecting and stays so if stop succeeds; otherwise
   * it is repainted from the actual running state.
   */
  public final void toggleVpn() {
    boolean reachable = VpnState.isRunning(this);
    if (reachable) {
      updateTile(getString(R.string.quick_settings_tile_status_disconnecting),
          Tile.STATE_UNAVAILABLE, R.drawable.pause_light);
      // If stopping failed, show the state the VPN is in now.
      if (VpnState.stop(this)) return;
      reachable = VpnState.isRunning(this);
      updateTile(
          getString(reachable ? R.string.quick_settings_tile_status_connected : R.string.quick_settings_tile_status_disconnected),
          reachable ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE,
          reachable ? R.drawable.pause_light : R.drawable.play_light);
      return;
    }
    // PREPARATION_REQUIRED launches the VPN consent activity and collapses the panel. FAILED
    // repaints from the real state and shows an error. STARTED shows connecting and leaves the
    // tile unavailable.
    switch (VpnState.INSTANCE.start(this, false)) {
      case PREPARATION_REQUIRED:
        Intent intent = VpnState.prepareIntent(this);
        // From API 34 the tile launches through a PendingIntent, which must carry a mutability
        // flag, here FLAG_IMMUTABLE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
          startActivityAndCollapse(PendingIntent.getActivity(
              this, 0, intent,
              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
          startActivityAndCollapse(intent);
        }
        break;
      case FAILED:
        reachable = VpnState.isRunning(this);
        updateTile(
            getString(reachable ? R.string.quick_settings_tile_status_connected : R.string.quick_settings_tile_status_disconnected),
            reachable ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE,
            reachable ? R.drawable.pause_light : R.drawable.play_light);
        VpnState.showError(12, this, VpnState.DEFAULT_REASON);
        break;
      case STARTED:
        updateTile(getString(R.string.quick_settings_tile_status_connecting), Tile.STATE_UNAVAILABLE, R.drawable.play_light);
        break;
      default:
        Assertions.unreachable();
        break;
    }
  }

  public final void updateTile(String subtitle, int state, int drawable) {
    Tile qsTile = getQsTile();
    // Without a bound tile there is nothing to draw, so the update is skipped.
    if (qsTile == null) return;
    qsTile.setLabel(getString(R.string.quick_settings_tile_label));
    qsTile.setSubtitle(subtitle);
    qsTile.setState(state);
    qsTile.setIcon(Icon.createWithResource(this, drawable));
    qsTile.updateTile();
  }

  @Override
  public final void onClick() {
    super.onClick();
    Tile qsTile = getQsTile();
    // STATE_UNAVAILABLE is the connecting or disconnecting look set by toggleVpn, so repeated taps
    // during a transition are ignored.
    if (qsTile != null && qsTile.getState() == Tile.STATE_UNAVAILABLE) return;
    if (isLocked()) {
      unlockAndRun(new EventRunnable(this, (byte) 12));
    } else {
      toggleVpn();
    }
  }

  @Override
  public final void onStartListening() {
    super.onStartListening();
    // The receiver is created once and reused on each listening cycle.
    if (statusReceiver == null) statusReceiver = new TileStatusReceiver(this, (byte) 4);
    IntentFilter filter = new IntentFilter("net.lanrario.onexray.VPN_STATUS");
    TileStatusReceiver receiver = statusReceiver;
    if (receiver != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From API 33, a runtime receiver needs an export flag.
        registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
      } else {
        registerReceiver(receiver, filter);
      }
    }
    boolean reachable = VpnState.isRunning(this);
    updateTile(
        getString(reachable ? R.string.quick_settings_tile_status_connected : R.string.quick_settings_tile_status_disconnected),
        reachable ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE,
        reachable ? R.drawable.pause_light : R.drawable.play_light);
  }

  @Override
  public final void onStopListening() {
    TileStatusReceiver receiver = statusReceiver;
    if (receiver != null) {
      // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
      // and that case is ignored here.
      try { unregisterReceiver(receiver); } catch (IllegalArgumentException ignored) { }
    }
    super.onStopListening();
  }

  @Override
  public final void onTileAdded() {
    super.onTileAdded();
    boolean reachable = VpnState.isRunning(this);
    updateTile(
        getString(reachable ? R.string.quick_settings_tile_status_connected : R.string.quick_settings_tile_status_disconnected),
        reachable ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE,
        reachable ? R.drawable.pause_light : R.drawable.play_light);
  }
}
