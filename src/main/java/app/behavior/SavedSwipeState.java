/*
 * Saves five fields of a view state in a Parcel, on top of the parent AbsSavedState. writeToParcel
 * writes the super state first and then the fields, and the constructor, reached through CREATOR,
 * reads them back in exactly that order. Any field that is added or moved must change in both
 * places together.
 */
package app.behavior;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class SavedSwipeState extends AbsSavedState {
  public static final Parcelable.Creator<SavedSwipeState> CREATOR = new Parcelable.ClassLoaderCreator<SavedSwipeState>() {
    @Override
    public SavedSwipeState createFromParcel(Parcel parcel, ClassLoader classLoader) {
      return new SavedSwipeState(parcel, classLoader);
    }

    @Override
    public SavedSwipeState createFromParcel(Parcel parcel) {
      return new SavedSwipeState(parcel, null);
    }

    @Override
    public SavedSwipeState[] newArray(int size) {
      return new SavedSwipeState[size];
    }
  };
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
    // The super state goes first because the parent constructor reads it before these fields are
    // read.
    parcel.writeParcelable(getSuperState(), flags);
    parcel.writeByte((byte) (this.checked ? 1 : 0));
    parcel.writeByte((byte) (this.expanded ? 1 : 0));
    parcel.writeInt(this.selectedPosition);
    parcel.writeFloat(this.scrollFraction);
    parcel.writeByte((byte) (this.fabVisible ? 1 : 0));
  }
}
