/*
 * Handles a dialog button by kind: 0 opens a date picker and 1 a time picker for the view held by
 * an EarthTapListener, and any other kind starts the main activity's animation. The picker
 * branches show the dialog on the activity's support fragment manager and then attach a listener
 * that writes the chosen date or time into the view's calendar. The arrow cases do not fall
 * through, so each click runs one branch.
 */
package app.sun;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.alokm.livedaynight.MainActivity;
import com.alokm.livedaynight.R;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.util.Timer;

public final class PickerClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final Object target;

  public PickerClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (kind) {
      case 0 -> {
        EarthTapListener tapListener = (EarthTapListener) target;
        SingleDateSelector dateSelector = new SingleDateSelector();
        CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
        // Open at the selected day if there is one, else at the current month
        boolean empty = dateSelector.getSelectedDays().isEmpty();
        builder.setOpenAt(empty ? MaterialDatePicker.thisMonthInUtcMilliseconds()
            : dateSelector.getSelectedDays().iterator().next());
        CalendarConstraints constraints = builder.build();
        // The picker is set up by filling its argument bundle directly before show(). The title is
        // a string resource, and the remaining text entries are null or zero.
        MaterialDatePicker<Long> dialogFragment = new MaterialDatePicker<>();
        Bundle args = new Bundle();
        args.putInt("OVERRIDE_THEME_RES_ID", 0);
        args.putParcelable("DATE_SELECTOR_KEY", dateSelector);
        args.putParcelable("CALENDAR_CONSTRAINTS_KEY", constraints);
        args.putParcelable("DAY_VIEW_DECORATOR_KEY", null);
        args.putInt("TITLE_TEXT_RES_ID_KEY", R.string.mtrl_picker_date_header_title);
        args.putCharSequence("TITLE_TEXT_KEY", null);
        args.putInt("INPUT_MODE_KEY", 0);
        args.putInt("POSITIVE_BUTTON_TEXT_RES_ID_KEY", 0);
        args.putCharSequence("POSITIVE_BUTTON_TEXT_KEY", null);
        args.putInt("NEGATIVE_BUTTON_TEXT_RES_ID_KEY", 0);
        args.putCharSequence("NEGATIVE_BUTTON_TEXT_KEY", null);
        dialogFragment.setArguments(args);
        // The view's context must be an AppCompatActivity, or this cast throws.
        FragmentManager fm = ((AppCompatActivity) tapListener.earthView.getContext()).getSupportFragmentManager();
        dialogFragment.show(fm, "");
        // EngineHolder applies the picked day to the view when OK is pressed.
        EngineHolder listener = new EngineHolder(tapListener);
        dialogFragment.addOnPositiveButtonClickListener(listener);
      }
      case 1 -> {
        EarthTapListener tapListener = (EarthTapListener) target;
        // Always opens at 00:00 on a 24-hour clock, not at the view's current time.
        MaterialTimePicker timePickerDialog = new MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H).setHour(0).setMinute(0).build();
        FragmentManager fm = ((AppCompatActivity) tapListener.earthView.getContext()).getSupportFragmentManager();
        timePickerDialog.show(fm, "");
        // The listener keeps the picker so it can read the hour and minute when OK is pressed.
        TimeSelectListener listener = new TimeSelectListener(tapListener, timePickerDialog);
        timePickerDialog.addOnPositiveButtonClickListener(listener);
      }
      default -> {
        MainActivity activity = (MainActivity) target;

        Log.d("", "Starting Animation");
        activity.playButton.setImageResource(android.R.drawable.ic_media_pause);
        // The play button now acts as pause through ControlClickListener kind 2.
        activity.playButton.setOnClickListener(new ControlClickListener(activity, 2));
        activity.timer = new Timer();
        // RefreshTask runs at once and then every 100 ms on the Timer's own thread.
        activity.timer.schedule(new RefreshTask(activity), 0L, 100L);
      }
    }
  }
}
