/*
 * Robolectric tests for this package's view behaviors and helpers: an offset that survives
 * relayout, a vertical drag that starts past the touch slop and follows pointer changes, a saved
 * swipe state's parcel round trip, and an accessibility delegate on three kinds of view. The tests
 * share one themed context, a CoordinatorLayout parent and one child. layOut attaches the child
 * with the given behavior and runs an exact 400x400 measure and layout, so the child's top can be
 * read in pixels.
 */
package app.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.alokm.livedaynight.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BehaviorTest {
  /**
   * The app theme lets the Material widgets built in the accessibility test resolve their styled
   * attributes.
   */
  final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
  final CoordinatorLayout parent = new CoordinatorLayout(context);
  final View child = new View(context);

  void layOut(ViewOffsetBehavior behavior) {
    // A 100 by 50 child at the top left, so its top is 0 before any offset.
    CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(100, 50);
    params.setBehavior(behavior);
    parent.addView(child, params);
    // EXACTLY specs force the parent to 400x400 before it is laid out at the origin.
    parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    parent.layout(0, 0, 400, 400);
  }

  /**
   * Builds an event with one pointer per id, all at x 20, the first at y and each next one 100
   * pixels lower; ids 0 and 1 with y 41 give y 41 and 141.
   */
  static MotionEvent event(int action, float y, int... pointerIds) {
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointerIds.length];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointerIds.length];
    for (int i = 0; i < pointerIds.length; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = pointerIds[i];
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = 20;
      coords[i].y = y + 100 * i;
    }
    // After the arrays come zero meta and button state, precision 1 on both axes, and zero device
    // id, edge flags, source and flags.
    return MotionEvent.obtain(0, 0, action, pointerIds.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  @Test
  public void aChildKeepsItsOffsetAcrossLayouts() {
    // pendingOffset set before the first layout is expected to become the child's top, and to
    // survive a second layout pass that would otherwise put the child back at 0.
    ViewOffsetBehavior behavior = new ViewOffsetBehavior() {};
    behavior.pendingOffset = 30;
    layOut(behavior);
    assertEquals(30, child.getTop());
    parent.requestLayout();
    parent.layout(0, 0, 400, 400);
    assertEquals(30, child.getTop());
  }

  @Test
  public void aChildIsDraggedVerticallyPastTheTouchSlop() {
    SwipeDismissBehavior2 behavior = new SwipeDismissBehavior2() {};
    layOut(behavior);
    // The moves below are built from the scaled slop, so the test holds whatever value the
    // configuration gives.
    int slop = ViewConfiguration.get(context).getScaledTouchSlop();
    // A down alone is not a drag, so it is not intercepted.
    assertFalse(behavior.onInterceptTouchEvent(parent, child, event(MotionEvent.ACTION_DOWN, 10, 0)));
    // From y 10 to 11+slop is slop+1 pixels, just past the slop, so the behavior starts
    // intercepting.
    assertTrue(behavior.onInterceptTouchEvent(parent, child, event(MotionEvent.ACTION_MOVE, 11 + slop, 0)));
    // The next move is 20 pixels further (31+slop against 11+slop), and the child's top is
    // expected to follow by exactly 20 from 0.
    assertTrue(behavior.onTouchEvent(parent, child, event(MotionEvent.ACTION_MOVE, 31 + slop, 0)));
    assertEquals(20, child.getTop());
    // A second finger takes over when the first lifts.
    behavior.onTouchEvent(parent, child, event(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 31 + slop, 0, 1));
    // With no index bits this lifts index 0, which is id 0, leaving id 1 as the only pointer.
    behavior.onTouchEvent(parent, child, event(MotionEvent.ACTION_POINTER_UP, 31 + slop, 0, 1));
    // Id 1 moves from 131+slop to 161+slop, 30 pixels, so the top is expected to go from 20 to 50,
    // measured from id 1's own last y rather than id 0's.
    behavior.onTouchEvent(parent, child, event(MotionEvent.ACTION_MOVE, 161 + slop, 1));
    assertEquals(50, child.getTop());
    // The up ends the drag, and onTouchEvent then reports that it no longer handles the stream.
    assertFalse(behavior.onTouchEvent(parent, child, event(MotionEvent.ACTION_UP, 161 + slop, 1)));
    assertFalse(behavior.isBeingDragged);

    // The child now spans y 50 to 100, so a down at 300 lies outside it and even a move of twice
    // the slop starts no drag.
    assertFalse(behavior.onInterceptTouchEvent(parent, child, event(MotionEvent.ACTION_DOWN, 300, 0)));
    assertFalse(behavior.onInterceptTouchEvent(parent, child, event(MotionEvent.ACTION_MOVE, 300 + 2 * slop, 0)));
    assertFalse(behavior.isBeingDragged);
  }

  @Test
  public void aSavedStateComesBackFromAParcel() {
    Parcel parcel = Parcel.obtain();
    // Fields are written in the order the creator is expected to read them: a null Parcelable,
    // then checked, expanded, selectedPosition, scrollFraction and fabVisible, with booleans as
    // bytes.
    parcel.writeParcelable(null, 0);
    parcel.writeByte((byte) 1);
    parcel.writeByte((byte) 0);
    parcel.writeInt(7);
    parcel.writeFloat(0.25f);
    parcel.writeByte((byte) 1);
    // Rewinds so reading starts at the first written field.
    parcel.setDataPosition(0);
    SavedSwipeState state = SavedSwipeState.CREATOR.createFromParcel(parcel);
    Parcel copy = Parcel.obtain();
    // Writing the read state and reading it again checks that writeToParcel keeps the creator's
    // order.
    state.writeToParcel(copy, 0);
    copy.setDataPosition(0);
    SavedSwipeState back = SavedSwipeState.CREATOR.createFromParcel(copy);
    assertTrue(back.checked);
    assertFalse(back.expanded);
    assertEquals(7, back.selectedPosition);
    assertEquals(0.25f, back.scrollFraction, 0f);
    assertTrue(back.fabVisible);
  }

  @Test
  public void viewsReportTheirPositionAndCheckedStates() {
    // Three buttons with generated ids, because check selects a button by id.
    MaterialButtonToggleGroup group = new MaterialButtonToggleGroup(context);
    MaterialButton[] buttons = new MaterialButton[3];
    for (int i = 0; i < 3; i++) {
      buttons[i] = new MaterialButton(context);
      buttons[i].setId(View.generateViewId());
      group.addView(buttons[i]);
    }
    // With the middle button gone, the checked third button's expected column is 1, not 2, so the
    // delegate must count visible buttons only.
    buttons[1].setVisibility(View.GONE);
    group.check(buttons[2].getId());
    // Across this test the first argument pairs with the view kind: 1 for a toggle-group button, 2
    // for a checkable image button, 3 for a navigation menu item.
    ViewCompat.setAccessibilityDelegate(buttons[2], new ViewAccessibilityDelegate(1, group));
    AccessibilityNodeInfo.CollectionItemInfo item = buttons[2].createAccessibilityNodeInfo().getCollectionItemInfo();
    assertEquals(1, item.getColumnIndex());
    assertTrue(item.isSelected());

    CheckableImageButton imageButton = new CheckableImageButton(context);
    ViewCompat.setAccessibilityDelegate(imageButton, new ViewAccessibilityDelegate(2, imageButton));
    imageButton.setCheckable(true);
    imageButton.setChecked(true);
    AccessibilityNodeInfo info = imageButton.createAccessibilityNodeInfo();
    assertTrue(info.isCheckable());
    assertTrue(info.isChecked());
    // The checked state is checked on the accessibility event as well as on the node info.
    AccessibilityEvent event = AccessibilityEvent.obtain();
    imageButton.onInitializeAccessibilityEvent(event);
    assertTrue(event.isChecked());

    MenuItemImpl menuItem = (MenuItemImpl) new MenuBuilder(context).add("Item");
    menuItem.setCheckable(true);
    NavigationMenuItemView itemView = new NavigationMenuItemView(context);
    // initialize binds the view to a checkable menu item, whose checkable flag the node info is
    // expected to carry.
    itemView.initialize(menuItem, 0);
    ViewCompat.setAccessibilityDelegate(itemView, new ViewAccessibilityDelegate(3, itemView));
    assertTrue(itemView.createAccessibilityNodeInfo().isCheckable());
  }
}
