package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
        throw new UnsupportedOperationException("issue 3: redraw the tile on a status change");
    }
}
