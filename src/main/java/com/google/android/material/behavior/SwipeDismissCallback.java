/*
 * Drives a horizontal swipe-to-dismiss gesture for the behavior's ViewDragHelper. Capture records
 * the pointer and the starting left edge. Each move is clamped within one child width of that edge
 * on the allowed side and fades the child's alpha. Release decides dismissal from fling direction
 * or drag distance and settles the child at its target. SettleRunnable steps that animation and
 * reports dismissal to the behavior's listener. origLeft and activePointerId carry state from
 * capture to release.
 */
package com.google.android.material.behavior;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public final class SwipeDismissCallback extends ViewDragHelper.Callback {
	public final SwipeDismissBehavior behavior;
	public int origLeft;
	/**
	 * -1 means no pointer owns the drag, so any pointer may capture.
	 */
	public int activePointerId = -1;

	public SwipeDismissCallback(SwipeDismissBehavior behavior) {
		this.behavior = behavior;
	}

	@Override
	public final boolean tryCaptureView(View child, int pointerId) {
		// Only the pointer already dragging, or any pointer when none is, may capture, and only a
		// view the behavior allows.
		return (activePointerId == -1 || activePointerId == pointerId)
				&& behavior.canSwipeDismissView(child);
	}

	@Override
	public final void onViewCaptured(View child, int ptrId) {
		activePointerId = ptrId;
		origLeft = child.getLeft();
		ViewParent parent = child.getParent();
		if (parent != null) {
			// Stops ancestors from intercepting the rest of the gesture, so a scrolling parent
			// cannot take it over.
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	@Override
	public final void onViewDragStateChanged(int state) {
	}

	@Override
	public final void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
		float alphaStartDistance = child.getWidth() * behavior.alphaStartSwipeDistance;
		float alphaEndDistance = child.getWidth() * behavior.alphaEndSwipeDistance;
		// Alpha is 1 up to width·alphaStartSwipeDistance from origLeft, 0 from
		// width·alphaEndSwipeDistance on, and linear in between.
		// Example: width 100, start 0.1, end 0.6, moved 35 gives 1 - 25/50 = 0.5.
		float distMoved = Math.abs(left - origLeft);
		if (distMoved <= alphaStartDistance) {
			child.setAlpha(1.0f);
		} else if (distMoved >= alphaEndDistance) {
			child.setAlpha(0.0f);
		} else {
			float fraction = (distMoved - alphaStartDistance)
					       / (alphaEndDistance - alphaStartDistance);
			child.setAlpha(Math.min(Math.max(0.0F, 1.0F - fraction), 1.0F));
		}
	}

	@Override
	public final void onViewReleased(View child, float velX, float velY) {
		boolean dismiss = false;
		boolean isRtl = false;
		// Frees the capture for the next gesture.
		activePointerId = -1;
		int childWidth = child.getWidth();
		// A fling decides by direction alone. swipeDirection 2 accepts either direction, 0 accepts
		// toward the layout end, and 1 toward the start; RTL mirrors the velocity sign.
		if (velX != 0.0f) {
			isRtl = ViewCompat.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;
			int swipeDirection = behavior.swipeDirection;
			if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
				dismiss = true;
			} else if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
				if (isRtl) {
					dismiss = (velX < 0.0f);
				} else {
					dismiss = (velX > 0.0f);
				}
			} else if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
				if (isRtl) {
					dismiss = (velX > 0.0f);
				} else {
					dismiss = (velX < 0.0f);
				}
			}
		} else {
			// Without velocity, the child is dismissed once it has moved at least
			// round(width·dragDismissThreshold).
			int currentLeft = child.getLeft();
			int distMoved = Math.abs(currentLeft - origLeft);
			int distMoveToDismiss =
					Math.round(child.getWidth() * behavior.dragDismissThreshold);
			dismiss = distMoved >= distMoveToDismiss;
		}
		int left;
		if (dismiss) {
			// A leftward fling exits to the left; any other dismissal moves one width toward the
			// side the child sits on, going right when it is at or right of origLeft.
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
		// settleCapturedViewAt returns true while movement remains, so the first frame step is
		// posted and SettleRunnable carries on from there.
		if (behavior.viewDragHelper.settleCapturedViewAt(left, child.getTop())) {
			ViewCompat.postOnAnimation(
					child, new SettleRunnable(behavior, child, dismiss));
		} else if (dismiss && behavior.getListener() != null) {
			// Already resting at the target, so there is nothing to settle.
			behavior.getListener().onDismiss(child);
		}
	}

	@Override
	public final int clampViewPositionHorizontal(View child, int left, int dx) {
		int min;
		int max;
		boolean isRtl = ViewCompat.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;
		int swipeDirection = behavior.swipeDirection;
		// Limits left to one width on the allowed side; with LTR start-to-end, origLeft 0 and
		// width 300, left stays in [0, 300], so a drag to -50 is held at 0.
		if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
			if (isRtl) {
				min = origLeft - child.getWidth();
				max = origLeft;
			} else {
				min = origLeft;
				max = origLeft + child.getWidth();
			}
		} else if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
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
		return Math.min(Math.max(min, left), max);
	}

	@Override
	public final int clampViewPositionVertical(View child, int top, int dy) {
		// Returning the current top pins the child vertically.
		return child.getTop();
	}

	@Override
	public final int getViewHorizontalDragRange(View child) {
		// A nonzero range lets the helper treat horizontal moves past the touch slop as drags.
		return child.getWidth();
	}

	/**
	 * Moves the released child on each animation frame until it rests, then reports a dismissal
	 * to the behavior's listener. SwipeDismissBehavior keeps its own such runnable private.
	 */
	static final class SettleRunnable implements Runnable {
		final SwipeDismissBehavior behavior;
		final View view;
		final boolean dismiss;

		SettleRunnable(SwipeDismissBehavior behavior, View view, boolean dismiss) {
			this.behavior = behavior;
			this.view = view;
			this.dismiss = dismiss;
		}

		@Override
		public void run() {
			// continueSettling(true) steps the scroller once and defers drag-state callbacks, and
			// this reposts itself until no further motion is reported.
			if (behavior.viewDragHelper.continueSettling(true)) {
				ViewCompat.postOnAnimation(view, this);
			} else if (dismiss && behavior.getListener() != null) {
				behavior.getListener().onDismiss(view);
			}
		}
	}
}
