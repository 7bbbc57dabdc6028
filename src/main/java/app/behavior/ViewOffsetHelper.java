/*
 * Keeps a view shifted by offset from its recorded layout top, and at its recorded left.
 */
package app.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewOffsetHelper {
  public int layoutTop;
  public int layoutLeft;
  public int offset;
  public final View view;

  public ViewOffsetHelper(View view) {
    this.view = view;
  }

  public final void updateOffsets() {
    int i = this.offset;
    View view = this.view;
    // Moves by the wanted offset minus the current one: layoutTop 100, top 110 and offset 30 shift
    // the view by 20, to top 130.
    ViewCompat.offsetTopAndBottom(view, i - (view.getTop() - this.layoutTop));
    ViewCompat.offsetLeftAndRight(view, this.layoutLeft - view.getLeft());
  }
}
