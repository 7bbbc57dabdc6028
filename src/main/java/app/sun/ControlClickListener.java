/*
 * Handles clicks on the activity's control buttons, with the action code given at construction
 * choosing the behaviour. Action 0 shows the bundled help page in a dialog. Action 1 opens a
 * dialog for picking how long to play. Any other code stops playback by cancelling the activity's
 * timer and turning the button back into a play control that opens that picker.
 */
package app.sun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alokm.livedaynight.MainActivity;
import com.alokm.livedaynight.R;

import androidx.appcompat.app.AlertDialog;

public final class ControlClickListener implements View.OnClickListener {
	public final MainActivity activity;
	public final int action;

	public ControlClickListener(MainActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
		case 0: {
			// Help dialog showing the bundled help page
			AlertDialog helpDialog = new AlertDialog.Builder(activity).create();
			WebView webView = new WebView(activity);
			webView.loadUrl("file:///android_asset/help.html");
			helpDialog.setView(webView);
			helpDialog.show();
			break;
		}
		case 1: {
			// Resets the span to one hour, the first entry of hourValues, which stays in effect if
			// the seek bar is never moved.
			activity.playHours = 1;
			LayoutInflater layoutInflater = (LayoutInflater) activity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
			View playView = layoutInflater.inflate(R.layout.play, null);
			dialogBuilder.setView(playView);
			PickerClickListener startListener = new PickerClickListener(2, activity);
			dialogBuilder.setPositiveButton("Start", startListener);
			TextView textView = playView.findViewById(R.id.textView);
			// Seek bar progress indexes both arrays as pairs, so they need the same length and
			// progress may not go above 7.
			int[] hourValues = new int[] {
			1, 2, 4, 24, 96, 168, 360, 720,
			};
			String[] hourLabels = new String[] {
			"1 Hour", "2 Hour", "4 Hours",
			"1 Day", "4 Days", "1 Week",
			"A fortnight", "1 Month",
			};
			((SeekBar) playView.findViewById(R.id.seekBar))
			.setOnSeekBarChangeListener(
				new SeekBarListener(activity, hourValues, textView, hourLabels)
			);
			dialogBuilder.create().show();
			break;
		}
		default: {
			activity.timer.cancel();
			activity.playButton.setImageResource(android.R.drawable.ic_media_play);
			activity.playButton.setOnClickListener(new ControlClickListener(activity, 1));
			break;
		}
		}
	}
}
