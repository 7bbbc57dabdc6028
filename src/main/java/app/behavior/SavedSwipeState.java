package app.behavior;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.n3_2;

public final class SavedSwipeState extends k0.b_2 {
  public static final Parcelable.Creator<SavedSwipeState> CREATOR = new n3_2(5);
  public boolean checked;
  public boolean expanded;
  public int selectedPosition;
  public float scrollFraction;
  public boolean fabVisible;

  public SavedSwipeState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    // Booleans travel as single bytes, and any nonzero byte reads back as true.
    this.checked = parcel.readByte() != 0;
    this.expanded = parcel.readByte() != 0;
    this.selectedPosition = parcel.readInt();
    this.scrollFraction = parcel.readFloat();
    this.fabVisible = parcel.readByte() != 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Writes must follow the constructor's read order exactly. Parcels carry no field names, so
    // reordering either side corrupts restored state.
    parcel.writeParcelable(this.d, flags);
    parcel.writeByte((byte) (this.checked ? 1 : 0));
    parcel.writeByte((byte) (this.expanded ? 1 : 0));
    parcel.writeInt(this.selectedPosition);
    parcel.writeFloat(this.scrollFraction);
    parcel.writeByte((byte) (this.fabVisible ? 1 : 0));
  }
}
