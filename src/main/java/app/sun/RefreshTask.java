/*
 * Runs on the timer's background thread and hands the activity's refresh work to the UI thread.
 */
package app.sun;

import com.alokm.livedaynight.MainActivity;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
	public final MainActivity activity;
	public RefreshTask(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.runOnUiThread(activity.refreshRunnable);
	}
}
