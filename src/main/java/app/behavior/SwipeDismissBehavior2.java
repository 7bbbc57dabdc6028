/*
 * Lets a child of a CoordinatorLayout be dragged vertically. onInterceptTouchEvent arms a drag
 * when a down lands inside the child, recording the pointer id and Y and starting a
 * VelocityTracker, and takes over the gesture once a move travels farther than the touch slop.
 * onTouchEvent then shifts the child by each move's Y travel through the inherited viewHelper, and
 * an up or cancel ends the drag and recycles the tracker. The two methods share the pointer,
 * last-Y and tracker fields.
 */
package app.behavior;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class SwipeDismissBehavior2 extends ViewOffsetBehavior {

  /**
   * -1 means no pointer is being followed.
   */
  public int activePointerId = -1;
  public boolean isBeingDragged;
  public int lastTouchY;
  /**
   * Stays -1 until the first intercepted event reads the scaled slop from the parent's context.
   */
  public int touchSlop = -1;
  public VelocityTracker velocityTracker;

  public SwipeDismissBehavior2() {}

  @Override
  public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
    if (this.touchSlop < 0) {
      this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    // Example with a slop of 8: a drag from Y 100 to 110 moves 10, so the gesture is intercepted
    // and 110 becomes the new reference.
    if (event.getActionMasked() == MotionEvent.ACTION_MOVE && this.isBeingDragged) {
      int activePointerId = this.activePointerId;
      if (activePointerId == -1) {
        return false;
      }
      int pointerIndex = event.findPointerIndex(activePointerId);
      if (pointerIndex == -1) {
        return false;
      }
      int y = (int) event.getY(pointerIndex);
      if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
        this.lastTouchY = y;
        return true;
      }
    }
    // Every event other than a down is fed to the tracker and is not intercepted here.
    if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
      VelocityTracker vt = this.velocityTracker;
      if (vt != null) {
        vt.addMovement(event);
      }
      return false;
    }
    this.activePointerId = -1;
    int x = (int) event.getX();
    int y = (int) event.getY();
    // A down inside the child starts a drag that follows this pointer.
    this.isBeingDragged = parent.isPointInChildBounds(child, x, y);
    if (this.isBeingDragged) {
      this.lastTouchY = y;
      this.activePointerId = event.getPointerId(0);
      if (this.velocityTracker == null) {
        this.velocityTracker = VelocityTracker.obtain();
      }
      this.velocityTracker.addMovement(event);
    }
    return false;
  }

  @Override
  public final boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        VelocityTracker vt2 = this.velocityTracker;
        // Only a release (not a cancel) evaluates the fling velocity
        if (event.getActionMasked() == MotionEvent.ACTION_UP && vt2 != null) {
          vt2.addMovement(event);
          this.velocityTracker.computeCurrentVelocity(1000);
          this.velocityTracker.getYVelocity(this.activePointerId);
        }
        // Either way the drag ends and the tracker is recycled, so a later gesture starts fresh.
        this.isBeingDragged = false;
        this.activePointerId = -1;
        vt2 = this.velocityTracker;
        if (vt2 != null) {
          vt2.recycle();
          this.velocityTracker = null;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        int pointerIndex = event.findPointerIndex(this.activePointerId);
        if (pointerIndex == -1) {
          return false;
        }
        int y = (int) event.getY(pointerIndex);
        // The child follows the finger: its offset grows by the travel since the last Y.
        this.viewHelper.offset += y - this.lastTouchY;
        // viewHelper is created in onLayoutChild, so this relies on a layout having run.
        this.viewHelper.updateOffsets();
        this.lastTouchY = y;
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // When the pointer at index 0 lifts, tracking moves to index 1, otherwise it moves to
        // index 0, and the + 0.5 rounds its Y.
        int newIndex = event.getActionIndex() != 0 ? 0 : 1;
        this.activePointerId = event.getPointerId(newIndex);
        this.lastTouchY = (int) (event.getY(newIndex) + 0.5f);
        break;
    }

    VelocityTracker tracker = this.velocityTracker;
    if (tracker != null) {
      tracker.addMovement(event);
    }

    return this.isBeingDragged;
  }

  /**
   * The argument is ignored.
   */
  public SwipeDismissBehavior2(int i) {
    super(0);
  }
}
