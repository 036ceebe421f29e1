/*
 * Handles each gesture starting at ACTION_DOWN, saving the raw touch point and the view's
 * position. While a gesture has not yet moved past the slop, `onInterceptTouchEvent` returns false
 * so children keep their taps. Once it moves past the slop, `dragging` turns true, the frame takes
 * the gesture and the parent is told not to intercept. `onTouchEvent` then moves the frame by the
 * raw finger offset from the saved point, clamped to the parent's bounds.
 */
package com.norrilor.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A frame the user can drag inside its parent. A drag starts only after the finger has moved
 * more than the touch slop, so a tap without movement reaches the child's click listener.
 */
public class DragFloatView extends FrameLayout {
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downViewX;
    private float downViewY;
    private boolean dragging;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Slop in pixels, scaled for the device's density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child, which gets ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    // Raw screen coordinates are used because the view itself moves, which would
                    // shift local ones. For example, down at raw x 100 with view x 40, then a move
                    // to raw x 130, gives x 70.
                    moveTo(downViewX + ev.getRawX() - downRawX, downViewY + ev.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A tap the frame itself handled, with no drag, counts as a click.
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startTouch(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        downViewX = getX();
        downViewY = getY();
        dragging = false;
    }

    private void checkDragStart(MotionEvent ev) {
        if (dragging) {
            return;
        }
        float dx = ev.getRawX() - downRawX;
        float dy = ev.getRawY() - downRawY;
        // Either axis alone can start a drag. For example, with slop 8, dx 5 and dy 9 starts one.
        if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
            dragging = true;
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps an enclosing scrolling parent from taking the gesture mid-drag.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    // Keeps the view inside its parent.
    private void moveTo(float x, float y) {
        ViewParent parent = getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            // For example, a parent 1080 wide with a view 200 wide gives maxX 880; x 950 becomes
            // 880 and x -20 becomes 0. If the view is wider than its parent, maxX is negative and
            // x clamps to 0.
            float maxX = parentView.getWidth() - getWidth();
            float maxY = parentView.getHeight() - getHeight();
            x = Math.max(0, Math.min(x, maxX));
            y = Math.max(0, Math.min(y, maxY));
        }
        // With no View parent the position is set unclamped.
        setX(x);
        setY(y);
    }
}
