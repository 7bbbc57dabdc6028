/*
 * Robolectric tests of SwipeDismissCallback driving Material's SwipeDismissBehavior through a
 * ViewDragHelper: a 20-pixel drag settles back while a 60-pixel one dismisses, the child fades
 * with the swipe, and the swipe and layout directions limit which way it moves. The test sits in
 * the behavior's package so it can set viewDragHelper directly. Each touch idles the main looper
 * for a second, so any settling ends before the next check.
 */
package com.google.android.material.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissCallbackTest {
  final CoordinatorLayout parent = new CoordinatorLayout(RuntimeEnvironment.getApplication());
  final View child = new View(RuntimeEnvironment.getApplication());
  final SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
  View dismissed;

  @Before
  public void layOut() {
    // A 100 by 50 child at the parent's left edge, so its left equals the distance dragged.
    CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, 50);
    params.setBehavior(behavior);
    parent.addView(child, params);
    // Attached to a window, so that the settling runs on animation frames.
    Robolectric.buildActivity(Activity.class).setup().get().setContentView(parent);
    shadowOf(Looper.getMainLooper()).idle();
    // Replaced after layout and attachment so that events reach the callback under test.
    behavior.viewDragHelper = ViewDragHelper.create(parent, new SwipeDismissCallback(behavior));
    behavior.setListener(new SwipeDismissBehavior.OnDismissListener() {
      @Override
      public void onDismiss(View view) {
        dismissed = view;
      }

      @Override
      public void onDragStateChanged(int state) {}
    });
  }

  /**
   * Every event carries its own down time, at y 25, mid-height of the 50-high child; the
   * one-second idle lets a release's settle finish.
   */
  void touch(int action, float x) {
    long now = SystemClock.uptimeMillis();
    behavior.onTouchEvent(parent, child, MotionEvent.obtain(now, now, action, x, 25, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /**
   * Events go to the behavior as CoordinatorLayout hands them to the child's behavior once it
   * holds the touch. (Through CoordinatorLayout's own dispatch, material 1.6.0 loses the drag: the
   * layout cancels it when the callback asks it not to intercept.)
   */
  void drag(float toX, boolean release) {
    // The down is always at x 50, so a drag covers toX minus 50 pixels.
    touch(MotionEvent.ACTION_DOWN, 50);
    touch(MotionEvent.ACTION_MOVE, toX);
    if (release) {
      touch(MotionEvent.ACTION_UP, toX);
    }
  }

  @Test
  public void aLongDragDismissesAndAShortOneSettlesBack() {
    // 70 - 50 = 20 pixels is expected to settle back to 0 with no dismissal; 110 - 50 = 60 to
    // finish at 100, the child's width, and dismiss.
    drag(70, true);
    assertEquals(0, child.getLeft());
    assertEquals(null, dismissed);
    drag(110, true);
    assertEquals(100, child.getLeft());
    assertSame(child, dismissed);
    // Released already at the clamped edge, with nothing left to settle.
    child.offsetLeftAndRight(-child.getLeft());
    dismissed = null;
    drag(170, true);
    assertEquals(100, child.getLeft());
    assertSame(child, dismissed);
  }

  @Test
  public void theViewFadesAndTheDragKeepsToTheSwipeDirection() {
    // Alpha starts falling at 10% of the width and reaches 0 at 60%; a 35-pixel drag lies halfway,
    // (35 - 10) / (60 - 10), giving 0.5.
    behavior.setStartAlphaSwipeDistance(0.1f);
    behavior.setEndAlphaSwipeDistance(0.6f);
    drag(85, false);
    assertEquals(35, child.getLeft());
    assertEquals(0.5f, child.getAlpha(), 0.001f);
    // 100 pixels is past 60%, so alpha is 0.
    touch(MotionEvent.ACTION_MOVE, 150);
    assertEquals(0f, child.getAlpha(), 0f);
    touch(MotionEvent.ACTION_UP, 150);

    // START_TO_END in left-to-right allows only rightward moves, so the 30-pixel leftward drag
    // leaves the child at 0.
    behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
    child.offsetLeftAndRight(-child.getLeft());
    drag(20, false);
    assertEquals(0, child.getLeft());
    touch(MotionEvent.ACTION_UP, 20);
    // Right-to-left needs the app's RTL support flag as well as the view's direction; START_TO_END
    // then means leftward, so the same drag reaches -30.
    RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
    child.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    drag(20, false);
    assertEquals(-30, child.getLeft());
  }
}
