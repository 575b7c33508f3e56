// Stand-in for AndroidX's ActivityResultContracts; kind 2 is StartActivityForResult: the input is
// the intent itself and the result carries the result code and data.
package unnamed;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;

public final class ActivityResultContract {
   public final byte kind;

   public ActivityResultContract(byte kind) {
      this.kind = kind;
   }

   public Intent createIntent(Context context, Object input) {
      return (Intent) input;
   }

   public Object parseResult(int resultCode, Intent data) {
      return new Instrumentation.ActivityResult(resultCode, data);
   }
}
