// Stand-in for AndroidX core-splashscreen's pre-31 SplashScreen implementation (merged class, only
// kind 26 is created). Installs the same plain splash as SplashScreenHelper.
package unnamed;

import android.app.Activity;

public final class LegacySplashHelper extends SplashScreenHelper {
    public final byte kind;

    public LegacySplashHelper(Activity activity, byte kind) {
        super(activity);
        this.kind = kind;
    }
}
