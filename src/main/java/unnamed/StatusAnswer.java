package unnamed;

import java.util.Arrays;
import java.util.List;

/** A network-status or traffic answer: its state and, when available, its value. */
public final class StatusAnswer {
   public final StatusAnswerState state;
   public final Object value;

   public StatusAnswer(StatusAnswerState state, Object value) {
      this.state = state;
      this.value = value;
   }

   public List<Object> toList() {
      return Arrays.asList(state.ordinal(), value);
   }
}
