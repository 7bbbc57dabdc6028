package app.sun;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.alokm.livedaynight.EarthView;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;

/**
 * Double tap resets the view to the current moment; a confirmed single tap opens a dialog for
 * picking the date or the time.
 */
public final class EarthTapListener implements GestureDetector.OnDoubleTapListener {
	public final Context context;
	public final EarthView earthView;

	public EarthTapListener(EarthView view, Context context) {
		earthView = view;
		this.context = context;
	}

	/**
	 * Sets the view's calendar to the current date and time, applies it to the
	 * view and shows the new date and time in a Toast.
	 */
	@Override
	public final boolean onDoubleTap(final MotionEvent e) {
		Log.d("DEB", "onDoubleTap: " + e);
		// The view keeps its own calendar object and time zone. Only the instant is replaced, and
		// that same calendar is then passed to setValues.
		earthView.calendar.setTime(Calendar.getInstance().getTime());
		earthView.setValues(earthView.calendar);
		String msg = "Setting Date and Time to Now!! "
						+ earthView.dateFormat.format(earthView.calendar.getTime());
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		return true;
	}

	@Override
	public final boolean onDoubleTapEvent(final MotionEvent e) {
		// Returning false leaves the events inside the double-tap gesture unconsumed, so
		// onDoubleTap does all the handling.
		return false;
	}

	/**
	 * Shows a dialog with the view's current date and time and buttons to set
	 * the date or the time.
	 */
	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent e) {
		Log.d("DEB", "onSingleTapConfirmed: " + e);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(earthView.getContext());
		String msg = earthView.dateFormat.format(earthView.calendar.getTime());
		dialogBuilder.setMessage(msg);
		// Codes 0 and 1 choose the date and time pickers. ControlClickListener passes code 2 for
		// its Start button.
		PickerClickListener dateListener = new PickerClickListener(0, this);
		dialogBuilder.setPositiveButton("Set Date", dateListener);
		PickerClickListener timeListener = new PickerClickListener(1, this);
		dialogBuilder.setNegativeButton("Set Time", timeListener);
		dialogBuilder.create().show();
		earthView.invalidate();
		return true;
	}

}
