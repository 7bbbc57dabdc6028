package app.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import f0.h_2;
import f0.i_2;

/**
 * One class serves three view kinds chosen by type: 1 toggle-group buttons, 2 checkable image
 * buttons, anything else navigation menu items. The target must match that kind or the casts fail.
 */
public final class ViewAccessibilityDelegate extends e0.c_2 {
  public final int type;
  public final Object target;

  public ViewAccessibilityDelegate(int type, Object target) {
    super();
    this.type = type;
    this.target = target;
  }

  @Override
  public final void c(View view, AccessibilityEvent event) {
     // Only checkable image buttons add their checked state to events. Every other kind keeps the
     // default event handling.
     switch (this.type) {
        case 2:
           super.c(view, event);
           event.setChecked(((CheckableImageButton)this.target).isChecked());
           break;
        case 1:
        default:
           super.c(view, event);
           break;
     }
  }

  @Override
  public final void d(View view, i_2 info) {
     AccessibilityNodeInfo nodeInfo = info.a;
     View.AccessibilityDelegate delegate = this.a;
     int type = this.type;
     Object target = this.target;
     switch (type) {
        case 1:
           delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
           MaterialButtonToggleGroup group = (MaterialButtonToggleGroup)target;
           int ignored = MaterialButtonToggleGroup.n;
           group.getClass();
           // Position among the counted buttons of the group, -1 if the view is not one of them
           int index = -1;
           // Only MaterialButton views get a position. Any other view keeps index -1.
           if (view instanceof MaterialButton) {
              index = 0;
              int childIndex = 0;

              while(true) {
                 if (childIndex >= group.getChildCount()) {
                    // The view was not among the group's children, so the index falls back to -1.
                    index = -1;
                    break;
                 }

                 if (group.getChildAt(childIndex) == view) {
                    break;
                 }

                 // Only MaterialButton children passing group.d are counted, so other children
                 // don't shift the positions of later buttons.
                 if (group.getChildAt(childIndex) instanceof MaterialButton && group.d(childIndex)) {
                    ++index;
                 }

                 ++childIndex;
              }
           }

           // The computed index is passed on as is, including -1.
           info.h(h_2.b(0, 1, index, 1, ((MaterialButton)view).isChecked()));
           break;
        case 2:
           delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
           CheckableImageButton button = (CheckableImageButton)target;
           nodeInfo.setCheckable(button.h);
           nodeInfo.setChecked(button.isChecked());
           break;
        default:
           delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
           nodeInfo.setCheckable(((NavigationMenuItemView)target).A);
     }
  }
}
