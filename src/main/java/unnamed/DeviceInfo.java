package unnamed;

import java.util.Arrays;
import java.util.List;

/** getDeviceInfo's answer: the two device flags Dart asks about. */
public final class DeviceInfo {
   public final boolean first;
   public final boolean second;

   public DeviceInfo(boolean first, boolean second) {
      this.first = first;
      this.second = second;
   }

   public List<Object> toList() {
      return Arrays.asList(first, second);
   }
}
