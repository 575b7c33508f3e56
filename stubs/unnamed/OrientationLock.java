// Stand-in for the permissions library's orientation lock: orientations locked during a request,
// by activity hash code, so they can be released afterwards.
package unnamed;

import android.app.Activity;
import android.view.Surface;
import java.util.HashMap;

public final class OrientationLock {
   public static final HashMap<Integer, Integer> lockedOrientations = new HashMap<>();

   // Rotated by 180 or 270 degrees means the reverse portrait or landscape.
   public static boolean isReversed(Activity activity) {
      int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
      return rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270;
   }
}
