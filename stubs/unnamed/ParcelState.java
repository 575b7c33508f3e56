// Stand-in for the AndroidX state that ParcelableState writes: a parcelable value and a flag.
package unnamed;

import android.os.Parcelable;

public class ParcelState extends ParcelableState {
    public final Parcelable value;
    public final boolean flag;

    public ParcelState(Parcelable value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
