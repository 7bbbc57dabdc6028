/*
 * When OK is pressed on the time picker, writes the chosen hour and minute into the view's
 * calendar, leaving its date and seconds as they were. It then recomputes the view from the
 * calendar and redraws it.
 */
package app.sun;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import com.alokm.livedaynight.EarthView;

import java.util.Calendar;

public final class TimeSelectListener implements View.OnClickListener {
  public final EarthTapListener tapListener;
  public final MaterialTimePicker timePicker;

  public TimeSelectListener(EarthTapListener tapListener, MaterialTimePicker timePicker) {
    this.tapListener = tapListener;
    this.timePicker = timePicker;
  }

  @Override
  public final void onClick(View view) {
    EarthView earthView = this.tapListener.earthView;
    // % 24 keeps the hour within 0 to 23, so 24 becomes 0.
    earthView.calendar.set(Calendar.HOUR_OF_DAY, this.timePicker.getHour() % 24);
    earthView.calendar.set(Calendar.MINUTE, this.timePicker.getMinute());
    // setValues runs after both fields are set, so it sees the full new time.
    earthView.setValues(earthView.calendar);
    earthView.invalidate();
  }
}
