package unnamed;

import android.content.Context;

/** The traffic notification of the running VPN. */
public final class TrafficDisplay {
    public final Context context;

    public TrafficDisplay(Context context) {
        this.context = context;
    }

    public final void start(String label, String detail) {
        throw new UnsupportedOperationException("issue 3: show the traffic notification");
    }
}
