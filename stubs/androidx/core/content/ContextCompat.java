// Stand-in for AndroidX core's ContextCompat: only the receiver registration the guard service uses.
package androidx.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import unnamed.ReceiverRegistrar;

public final class ContextCompat {
    public static final int RECEIVER_NOT_EXPORTED = Context.RECEIVER_NOT_EXPORTED;

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return ReceiverRegistrar.registerReceiver(context, receiver, filter, flags);
    }
}
