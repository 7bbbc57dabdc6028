/*
 * Keeps the activity's play span and the dialog's label in step with the seek bar position.
 */
package app.sun;

import android.widget.SeekBar;
import android.widget.TextView;

import com.alokm.livedaynight.MainActivity;

public final class SeekBarListener implements
SeekBar.OnSeekBarChangeListener {
	public final MainActivity activity;
	public final int[] hourValues;
	public final TextView label;
	public final String[] labels;
	public SeekBarListener(MainActivity activity, int[] hourValues, TextView label, String[] labels) {
		this.activity = activity;
		this.hourValues = hourValues;
		this.label = label;
		this.labels = labels;
	}
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress indexes both arrays, so with the play dialog's arrays progress 3 stores 24
		// hours and shows "1 Day", whether or not the user made the change.
		activity.playHours = hourValues[progress];
		label.setText(labels[progress]);
	}
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
