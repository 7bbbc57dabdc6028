package app.sun;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.m0_2;

import com.alokm.livedaynight.MainActivity;
import com.alokm.livedaynight.R;
import com.google.android.material.datepicker.c0_2;
import com.google.android.material.datepicker.e0_2;
import com.google.android.material.datepicker.s_2;
import com.google.android.material.datepicker.u_2;
import com.google.android.material.timepicker.m_2;

import d.n_2;

import java.util.Timer;

/**
 * kind 0 opens a date picker and kind 1 a time picker for an EarthTapListener target. Any other
 * kind starts the animation on a MainActivity target.
 */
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
        tapListener.getClass();
        c0_2 dateSelector = new c0_2();
        com.google.android.material.datepicker.a_2 builder = new com.google.android.material.datepicker.a_2();
        com.google.android.material.datepicker.c_2 constraints = builder.a();
        // Runs only when constraints.g is null. The chosen month is stored there.
        if (constraints.g == null) {
          boolean empty = dateSelector.a().isEmpty();
          u_2 max = constraints.e;
          u_2 min = constraints.d;
          u_2 openAt = min;
          // Open at the selection if it is in range, else at today if in range, else at the start
          selectOpenAt: {
            // Both candidate months are compared against the range min and max inclusively.
            u_2 month;
            if (!empty) {
              month = u_2.c((Long) dateSelector.a().iterator().next());
              if (month.a(min) >= 0 && month.a(max) <= 0) {
                openAt = month;
                break selectOpenAt;
              }
            }
            month = new u_2(e0_2.f());
            if (month.a(min) >= 0 && month.a(max) <= 0) {
              openAt = month;
            }
          }
          constraints.g = openAt;
        }
        s_2 dialogFragment = new s_2();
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
        dialogFragment.G(args);
        // The view's context must be an n_2, or this cast throws.
        m0_2 fm = ((androidx.fragment.app.u_2) ((n_2) tapListener.earthView.getContext()).q.b).w;
        dialogFragment.i0 = false;
        dialogFragment.j0 = true;
        fm.getClass();
        androidx.fragment.app.a_2 backStackRecord = new androidx.fragment.app.a_2(fm);
        backStackRecord.e(0, dialogFragment, "", 1);
        backStackRecord.d(false);
        EngineHolder listener = new EngineHolder(tapListener);
        dialogFragment.l0.add(listener);
      }
      case 1 -> {
        EarthTapListener tapListener = (EarthTapListener) target;
        tapListener.getClass();
        m_2 timeModel = new m_2(1);
        timeModel.h = 0;
        timeModel.j = 0;
        timeModel.g = 0;
        com.google.android.material.timepicker.j_2 timePickerDialog = new com.google.android.material.timepicker.j_2();
        Bundle args = new Bundle();
        args.putParcelable("TIME_PICKER_TIME_MODEL", timeModel);
        args.putInt("TIME_PICKER_TITLE_RES", 0);
        args.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0);
        args.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0);
        args.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0);
        timePickerDialog.G(args);
        m0_2 fm = ((androidx.fragment.app.u_2) ((n_2) tapListener.earthView.getContext()).q.b).w;
        timePickerDialog.i0 = false;
        timePickerDialog.j0 = true;
        fm.getClass();
        androidx.fragment.app.a_2 backStackRecord = new androidx.fragment.app.a_2(fm);
        backStackRecord.e(0, timePickerDialog, "", 1);
        backStackRecord.d(false);
        // Selecting a time is routed to TimeSelectListener, which updates the EarthView calendar.
        TimeSelectListener listener = new TimeSelectListener(tapListener, timePickerDialog);
        timePickerDialog.l0.add(listener);
      }
      default -> {
        MainActivity activity = (MainActivity) target;

        Log.d("", "Starting Animation");
        // The button turns into pause, and its next click is handled by ControlClickListener kind
        // 2.
        activity.playButton.setImageResource(android.R.drawable.ic_media_pause);
        activity.playButton.setOnClickListener(new ControlClickListener(activity, 2));
        activity.timer = new Timer();
        // RefreshTask runs immediately, then every 100 ms, on the timer's own thread.
        activity.timer.schedule(new RefreshTask(activity), 0L, 100L);
      }
    }
  }
}
