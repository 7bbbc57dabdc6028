package app.sun;

import com.alokm.livedaynight.EarthView;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holds the tap listener. PickerClickListener adds one to the date picker's positive-button
 * listeners, and the picked day goes onto the view's calendar.
 */
public final class EngineHolder implements MaterialPickerOnPositiveButtonClickListener<Long> {
  public final EarthTapListener tapListener;

  public EngineHolder(EarthTapListener tapListener) {
    this.tapListener = tapListener;
  }

  @Override
  public final void onPositiveButtonClick(Long selection) {
    EarthView earthView = this.tapListener.earthView;
    // The picker gives midnight UTC of the picked day; the view's time of day is kept.
    Calendar picked = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    picked.setTimeInMillis(selection);
    earthView.calendar.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH),
        picked.get(Calendar.DAY_OF_MONTH));
    earthView.setValues(earthView.calendar);
    earthView.invalidate();
  }
}
