package unnamed;

import java.util.Arrays;
import java.util.List;

/** A network-status or traffic answer: its state and, when available, its value. */
public final class xd0 {
   public final yd0 state;
   public final Object value;

   public xd0(yd0 state, Object value) {
      this.state = state;
      this.value = value;
   }

   public List<Object> toList() {
      return Arrays.asList(state.ordinal(), value);
   }
}
