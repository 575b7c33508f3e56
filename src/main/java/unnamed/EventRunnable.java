package unnamed;

import net.lanrario.onexray.tile.OneQuickSettingsTileService;

/** Merged runnable; kind 12 runs the tile's click once the device is unlocked. */
public final class EventRunnable implements Runnable {
    public final Object owner;
    public final byte kind;

    public EventRunnable(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                ((OneQuickSettingsTileService) owner).toggleVpn();
        }
    }
}
