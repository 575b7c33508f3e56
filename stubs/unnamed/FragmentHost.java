// Stand-in for the permissions library's fragment factory: where a permission request fragment
// goes. Kind 0 uses the platform's android.app.FragmentManager, kind 1 the host's FragmentManagerImpl.
package unnamed;

import android.app.Activity;

public final class FragmentHost {
    public final byte kind;
    public final Activity activity;
    public final Object fragmentManager;

    public FragmentHost(Activity activity, android.app.FragmentManager fragmentManager, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public FragmentHost(HostActivity activity, FragmentManagerImpl fragmentManager, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }
}
