package unnamed;

import java.util.Arrays;
import java.util.List;

/** getDeviceInfo's answer: the two device flags Dart asks about. */
public final class b4 {
   public final boolean first;
   public final boolean second;

   public b4(boolean first, boolean second) {
      this.first = first;
      this.second = second;
   }

   public List<Object> toList() {
      return Arrays.asList(first, second);
   }
}
