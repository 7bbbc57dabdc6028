/*
 * Adds accessibility details to three kinds of views, chosen by type, with target holding the
 * object to read. Type 1 reports a MaterialButton's column position and checked state inside its
 * MaterialButtonToggleGroup. Type 2 reports a CheckableImageButton's checkable and checked state,
 * on events as well as on node info. Any other type marks a navigation menu item checkable when
 * its item data is. Each branch runs the default behaviour first and then adds to it.
 */
package app.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

public final class ViewAccessibilityDelegate extends AccessibilityDelegateCompat {
  public final int type;
  public final Object target;

  public ViewAccessibilityDelegate(int type, Object target) {
    super();
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
     switch (this.type) {
        case 2:
           super.onInitializeAccessibilityEvent(view, event);
           event.setChecked(((CheckableImageButton)this.target).isChecked());
           break;
        case 1:
        default:
           super.onInitializeAccessibilityEvent(view, event);
           break;
     }
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
     // nodeInfo is the platform object wrapped by info, so writes to it show up through info too.
     AccessibilityNodeInfo nodeInfo = info.unwrap();
     int type = this.type;
     Object target = this.target;
     switch (type) {
        case 1:
           super.onInitializeAccessibilityNodeInfo(view, info);
           MaterialButtonToggleGroup group = (MaterialButtonToggleGroup)target;
           // Position among the counted buttons of the group, -1 if the view is not one of them
           int index = -1;
           if (view instanceof MaterialButton) {
              index = 0;
              int childIndex = 0;

              // Example: children A, a TextView, B (gone) and C, with view C, give index 1,
              // because only A is counted before C is found.
              while(true) {
                 if (childIndex >= group.getChildCount()) {
                    // Running past the last child without finding view means it is not in this
                    // group.
                    index = -1;
                    break;
                 }

                 if (group.getChildAt(childIndex) == view) {
                    break;
                 }

                 // Only visible MaterialButton children are counted, so other children
                 // don't shift the positions of later buttons.
                 if (group.getChildAt(childIndex) instanceof MaterialButton && group.getChildAt(childIndex).getVisibility() != View.GONE) {
                    ++index;
                 }

                 ++childIndex;
              }
           }

           // The column index is the counted position within a single row, and the cast to
           // MaterialButton throws if view is not one.
           info.setCollectionItemInfo(CollectionItemInfoCompat.obtain(0, 1, index, 1, false, ((MaterialButton)view).isChecked()));
           break;
        case 2:
           super.onInitializeAccessibilityNodeInfo(view, info);
           CheckableImageButton button = (CheckableImageButton)target;
           nodeInfo.setCheckable(button.isCheckable());
           nodeInfo.setChecked(button.isChecked());
           break;
        default:
           super.onInitializeAccessibilityNodeInfo(view, info);
           // Reached for type 0 and for any type other than 1 and 2.
           nodeInfo.setCheckable(((NavigationMenuItemView)target).getItemData().isCheckable());
     }
  }
}
