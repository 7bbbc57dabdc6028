package app.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.k0_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import compat.AnimationCompat;
import compat.LayoutDirectionCompat;

import kotlinx.coroutines.scheduling.h_2;

public final class SwipeDismissCallback extends h_2 {
	public final SwipeDismissBehavior behavior;
	public int origLeft;
	/**
	 * -1 means no pointer currently holds the drag.
	 */
	public int activePointerId = -1;

	public SwipeDismissCallback(SwipeDismissBehavior behavior) {
		this.behavior = behavior;
	}

	@Override
	public final boolean i(View child, int pointerId) {
		// While a drag is active, only the pointer that started it may capture the child.
		return (activePointerId == -1 || activePointerId == pointerId)
		&&      behavior.s(child);
	}

	@Override
	public final void e(View child, int ptrId) {
		activePointerId = ptrId;
		origLeft        = child  .getLeft();
		ViewParent parent = child.getParent();
		if (parent != null) {
			SwipeDismissBehavior bhvr = behavior;
			 // behavior.c is true only for the duration of the requestDisallowInterceptTouchEvent
			 // call.
			 bhvr.c = true;
						parent.requestDisallowInterceptTouchEvent(true);
			 bhvr.c = false;
		}
	}

	@Override
	public final void f(int state) {
	}

	@Override
	public final void g(View child, int l, int oldL) {
		float distToExitEdge = child.getWidth() * behavior.f;
		float estdb = child.getWidth() * behavior.g;
		// Alpha is 1 up to width·f from origLeft, 0 from width·g on, and linear in between.
		// Example: width 100, f 0.1, g 0.6, moved 35 gives 1 - 25/50 = 0.5.
		float distMoved = Math.abs(l - origLeft);
		if (distMoved <= distToExitEdge) {
			child.setAlpha(1.0f);
		} else if (distMoved >= estdb) {
			child.setAlpha(    0.0f);
		} else {
			float fraction = (distMoved - distToExitEdge)
					       / (estdb - distToExitEdge);
			child.setAlpha(Math.min(Math.max(0.0F, 1.0F - fraction), 1.0F));
		}
	}

	@Override
	public final void h(View child, float velX, float velY) {
		boolean dismiss = false;
		boolean isRtl   = false;
		// Releasing frees the drag for any pointer.
		activePointerId = -1;
		int childWidth  = child.getWidth();
		SwipeDismissBehavior bhvr = behavior;
		// A fling decides by direction alone. behavior.d 2 accepts either direction, 0 accepts
		// toward the layout end, and 1 toward the start; RTL mirrors the velocity sign.
		if (velX != 0.0f) {
			isRtl = LayoutDirectionCompat.getLayoutDirection(child) == 1;
			int xvel = bhvr.d;
			if (xvel == 2) {
				dismiss =               true;
			} else if (
				xvel == 0
	)		{
			if (isRtl) {
					dismiss =  (velX < 0.0f);
				} else {
					dismiss =  (velX > 0.0f);
				}
			} else if (xvel == 1) {
				if (isRtl) {
					dismiss =  (velX > 0.0f);
				} else {
					dismiss =  (velX < 0.0f);
				}
			}
		} else {
			// Without velocity, the child is dismissed once it has moved at least round(width·e).
			int currentLeft    = child.getLeft();
			int distMoved      = Math.abs(currentLeft - origLeft);
			int distMoveToDismiss =
							Math.round(child.getWidth() * bhvr.e)
							;
			dismiss =
			distMoved >= distMoveToDismiss
			;
		}
		int left;
		// A dismissed child settles one full width off, on the fling side or else the side it was
		// dragged to. Otherwise it returns to origLeft.
		if (dismiss) {
			if (velX < 0.0f) {
				left = origLeft - childWidth;
			} else if (child.getLeft() >= origLeft) {
				left = origLeft + childWidth;
			} else {
				left = origLeft - childWidth;
			}
		} else {
			left = origLeft;
		}
		if (bhvr.a.q(left, child.getTop())) {
		 AnimationCompat.postOnAnimation(
			child, new k0_2(bhvr, child, dismiss)
		 );
		}
	}

	@Override
	public final int a(View child, int i) {
		int min;
		int max;
		boolean isRtl = LayoutDirectionCompat.getLayoutDirection(child) == 1;
		int xdir = behavior.d;
		if (xdir == 0) {
			if (isRtl) {
				min = origLeft - child.getWidth();
				max = origLeft;
			} else {
				min = origLeft;
				max = origLeft + child.getWidth();
			}
		} else if (xdir == 1) {
			if (isRtl) {
				min = origLeft;
				max = origLeft + child.getWidth();
			} else {
				min = origLeft - child.getWidth();
				max = origLeft;
			}
		} else {
			min = origLeft - child.getWidth();
			max = origLeft + child.getWidth();
		}
		return Math.min(Math.max(min, i), max);
	}

	@Override
	public final int b(View child, int i) {
		// The child never moves vertically.
		return child.getTop();
	}

	@Override
	public final int c(View child) {
		return child.getWidth();
	}
}
