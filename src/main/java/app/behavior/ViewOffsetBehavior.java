/*
 * Lays out a CoordinatorLayout child normally and then re-applies a stored offset through a
 * ViewOffsetHelper created on the first layout. Each layout records the child's new top and left
 * as the base, so the helper's offset stays relative to the laid-out position.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior<View> {
  public ViewOffsetHelper viewHelper;
  /**
   * An offset set before layout is applied once at the next layout and then reset to 0.
   */
  public int pendingOffset = 0;

  public ViewOffsetBehavior() {}

  @Override
  public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    layoutChild(parent, child, layoutDirection);
    if (this.viewHelper == null) {
      this.viewHelper = new ViewOffsetHelper(child);
    }
    ViewOffsetHelper helper = this.viewHelper;
    View view = helper.view;
    helper.layoutTop = view.getTop();
    helper.layoutLeft = view.getLeft();
    this.viewHelper.updateOffsets();
    int offset = this.pendingOffset;
    if (offset != 0) {
      ViewOffsetHelper helper2 = this.viewHelper;
      if (helper2.offset != offset) {
        helper2.offset = offset;
        helper2.updateOffsets();
      }
      this.pendingOffset = 0;
    }
    return true;
  }

  public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
    parent.onLayoutChild(child, layoutDirection);
  }

  public ViewOffsetBehavior(int i) {
    super();
  }
}
