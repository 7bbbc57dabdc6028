package app.sun;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import com.alokm.livedaynight.EarthView;

import java.util.Calendar;

public final class TimeSelectListener implements View.OnClickListener {
  public final EarthTapListener holder;
  public final MaterialTimePicker timePicker;

  public TimeSelectListener(EarthTapListener holder, MaterialTimePicker timePicker) {
    this.holder = holder;
    this.timePicker = timePicker;
  }

  @Override
  public final void onClick(View view) {
    EarthView earthView = this.holder.earthView;
    Calendar calendar = earthView.calendar;
    // Field 11 is hour of day and 12 is minute. % 24 keeps the hour within 0 to 23, so 24 becomes
    // 0.
    calendar.set(11, this.timePicker.getHour() % 24);
    earthView.calendar.set(12, this.timePicker.getMinute());
    // setValues must come before invalidate so the redraw uses the new time.
    earthView.setValues(earthView.calendar);
    earthView.invalidate();
  }
}
