/*
 * Robolectric tests that drive MainActivity through its real views: the first shading, taps on the
 * map, the date and time pickers reached from the tap dialog, the help page and the play
 * animation. Every test starts a fresh, fully set-up activity and works on its EarthView. Helpers
 * idle the main looper so posted work, fragments and dialogs run, and build taps from raw down and
 * up events so the view's GestureDetector sees them as a user would make them.
 */
package com.alokm.livedaynight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
  MainActivity activity;
  EarthView view;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    view = activity.earthView;
  }

  static int brightness(int color) {
    return Color.red(color) + Color.green(color) + Color.blue(color);
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  void tap(long downTime) {
    // Down and up at one point 50 ms apart, quick enough to count as a tap rather than a long
    // press.
    view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 100, 100, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 100, 100, 0));
  }

  AlertDialog singleTap() {
    tap(SystemClock.uptimeMillis());
    // A single tap is confirmed only after the double-tap timeout passes with no second down, so
    // the looper runs 500 ms ahead before the dialog is looked up.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    return (AlertDialog) ShadowDialog.getLatestDialog();
  }

  Dialog picker() {
    idle();
    // Idling first lets the pending fragment transaction commit; the picker is then the only
    // fragment.
    return ((DialogFragment) activity.getSupportFragmentManager().getFragments().get(0)).requireDialog();
  }

  @Test
  public void opensOnTheMapForNowWithTheNightSideShaded() {
    // Within a minute of the clock, since the view's calendar was taken at construction.
    assertTrue(Math.abs(view.calendar.getTimeInMillis() - System.currentTimeMillis()) < 60_000);
    Bitmap map = view.mapBitmap;
    assertEquals(2048, map.getWidth());
    int equator = map.getHeight() / 2;
    // Column sunX at the equator is under the sun, and half a width away, wrapped, is the opposite
    // side.
    int day = map.getPixel(view.sunX, equator);
    int night = map.getPixel((view.sunX + map.getWidth() / 2) % map.getWidth(), equator);
    assertTrue(brightness(day) + " > " + brightness(night), brightness(day) > brightness(night));
  }

  @Test
  public void doubleTapGoesBackToNow() {
    // Three years back, so the reset to now is plain to see.
    view.calendar.add(Calendar.YEAR, -3);
    long downTime = SystemClock.uptimeMillis();
    tap(downTime);
    // The second down 150 ms after the first falls inside the double-tap timeout, so the detector
    // reports a double tap.
    tap(downTime + 150);
    assertTrue(Math.abs(view.calendar.getTimeInMillis() - System.currentTimeMillis()) < 60_000);
    assertEquals("Setting Date and Time to Now!! " + view.dateFormat.format(view.calendar.getTime()),
        ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void singleTapShowsTheMomentWithSetDateAndSetTime() {
    AlertDialog dialog = singleTap();
    assertEquals(view.dateFormat.format(view.calendar.getTime()),
        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    assertEquals("Set Date", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    assertEquals("Set Time", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
  }

  @Test
  public void setDatePutsThePickedDayOnTheMapAndKeepsTheTime() {
    view.calendar.set(2024, Calendar.MARCH, 3, 10, 25);
    view.setValues(view.calendar);
    // The tap dialog's positive button opens the date picker.
    singleTap().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Dialog picker = picker();
    GridView grid = picker.findViewById(R.id.month_grid);
    // Cells whose item is null are skipped, so this walks back to the last cell that holds a day.
    int position = grid.getAdapter().getCount() - 1;
    while (grid.getAdapter().getItem(position) == null) {
      position--;
    }
    // The item is that day in milliseconds, read below in UTC as the Material date picker's
    // selections are.
    long picked = (Long) grid.getAdapter().getItem(position);
    grid.performItemClick(null, position, position);
    picker.findViewById(R.id.confirm_button).performClick();
    Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    day.setTimeInMillis(picked);
    assertEquals(day.get(Calendar.YEAR), view.calendar.get(Calendar.YEAR));
    assertEquals(day.get(Calendar.DAY_OF_YEAR), view.calendar.get(Calendar.DAY_OF_YEAR));
    // The picked date is expected to replace the day while 10:25 stays.
    assertEquals(10, view.calendar.get(Calendar.HOUR_OF_DAY));
    assertEquals(25, view.calendar.get(Calendar.MINUTE));
  }

  @Test
  public void setTimeSetsHourAndMinuteAndKeepsTheDay() {
    view.calendar.set(2024, Calendar.MARCH, 3, 10, 25);
    // The negative button opens the time picker.
    singleTap().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    Dialog picker = picker();
    // The time picker fragment backs the shown dialog; setHour and setMinute stand for user input
    // before OK.
    MaterialTimePicker timePicker = (MaterialTimePicker) activity.getSupportFragmentManager().getFragments().get(0);
    timePicker.setHour(17);
    timePicker.setMinute(40);
    picker.findViewById(R.id.material_timepicker_ok_button).performClick();
    assertEquals(3, view.calendar.get(Calendar.DAY_OF_MONTH));
    assertEquals(17, view.calendar.get(Calendar.HOUR_OF_DAY));
    assertEquals(40, view.calendar.get(Calendar.MINUTE));
  }

  @Test
  public void helpShowsTheBundledPage() throws Exception {
    activity.findViewById(R.id.helpButton).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The dialog's custom frame holds the WebView as its first child.
    WebView webView = (WebView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
    assertEquals("file:///android_asset/help.html", shadowOf(webView).getLastLoadedUrl());
    // The first byte read is positive, so the asset exists and is not empty.
    assertTrue(activity.getAssets().open("help.html").read() > 0);
  }

  @Test
  public void playMovesTheMapOnByStepsAndPauseStopsIt() throws Exception {
    // The first click opens the speed dialog; the bar's ends are expected to give 720 hours, 30
    // days of 24, labelled 1 Month, and 1 hour.
    activity.playButton.performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    SeekBar bar = dialog.findViewById(R.id.seekBar);
    TextView label = dialog.findViewById(R.id.textView);
    bar.setProgress(bar.getMax());
    assertEquals("1 Month", label.getText().toString());
    assertEquals(720, activity.playHours);
    bar.setProgress(0);
    assertEquals("1 Hour", label.getText().toString());
    assertEquals(1, activity.playHours);

    // Play has not started yet, so this click opens the dialog again, and its positive button
    // starts playing.
    activity.playButton.performClick();
    dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    long before = view.calendar.getTimeInMillis();
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals(android.R.drawable.ic_media_pause, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());
    // Real time must pass for the Timer's steps, and idling then runs what reached the main
    // looper; every step adds whole hours, so the moved time is a positive multiple of 3,600,000
    // ms.
    Thread.sleep(350);
    idle();
    long moved = view.calendar.getTimeInMillis() - before;
    assertTrue(moved >= 3_600_000 && moved % 3_600_000 == 0);

    // A click while playing pauses: the icon goes back to play and the calendar stays put over
    // another 250 ms.
    activity.playButton.performClick();
    Thread.sleep(100);
    idle();
    assertEquals(android.R.drawable.ic_media_play, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());
    long paused = view.calendar.getTimeInMillis();
    Thread.sleep(250);
    idle();
    assertEquals(paused, view.calendar.getTimeInMillis());
    // Once paused, a click builds a new speed dialog rather than showing the old one.
    activity.playButton.performClick();
    assertNotSame(dialog, ShadowDialog.getLatestDialog());
    assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.seekBar) != null);
  }
}
