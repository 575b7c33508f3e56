// Stand-in for AndroidX's Parcelable creators (merged class); kind 23 reads back what
// ParcelableState.writeToParcel wrote.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    public final byte kind;

    public ParcelableCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ParcelState(parcel.readParcelable(ParcelState.class.getClassLoader()), parcel.readInt() != 0);
    }

    @Override
    public Object[] newArray(int size) {
        return new ParcelableState[size];
    }
}
