// Stand-in for AndroidX core-splashscreen's SplashScreen (API 31+ path): a plain splash.
package unnamed;

import android.app.Activity;

public class SplashScreenHelper {
    public final Activity activity;
    public boolean installed;

    public SplashScreenHelper(Activity activity) {
        this.activity = activity;
    }

    // The real install() switches to the theme named by postSplashScreenTheme; the app names none,
    // so the activity keeps its own theme and only the installed state is recorded.
    public void install() {
        this.installed = true;
    }
}
