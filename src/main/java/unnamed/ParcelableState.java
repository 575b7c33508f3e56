/*
 * Parcelable base whose writeToParcel treats the object as a ParcelState and writes its value
 * parcelable, then its flag as 1 or 0. CREATOR supplies the read side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelableState implements Parcelable {
   public static final Creator<ParcelableState> CREATOR = new ParcelableCreator((byte)23);

   public final int describeContents() {
      return 0;
   }

   public final void writeToParcel(Parcel parcel, int flags) {
      // Only ParcelState instances can be written; any other subclass fails this cast.
      ParcelState state = (ParcelState)this;
      parcel.writeParcelable(state.value, 0);
      parcel.writeInt(state.flag ? 1 : 0);
   }
}
