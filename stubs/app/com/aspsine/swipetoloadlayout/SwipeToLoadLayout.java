/*
 * Stand-in for the SwipeToLoadLayout library, which no registry here serves: a layout around a
 * list (its child with id swipe_target, else its first child). A downward drag that starts while
 * the list is at its top pulls the list down; released past a threshold it starts a refresh,
 * showing a small progress indicator and calling OnRefreshListener.onRefresh().
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeToLoadLayout extends FrameLayout {

    /** How far (dp) the finger has to pull down before a release refreshes. */
    private static final int REFRESH_DISTANCE_DP = 64;

    private final int touchSlop;
    private final float refreshDistance;

    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private ProgressBar indicator;

    private float downX;
    private float downY;
    private boolean startedAtTop;
    private boolean beingDragged;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /** true shows the indicator and calls the listener once; false ends the refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            indicator().setVisibility(VISIBLE);
            indicator().bringToFront();
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else if (indicator != null) {
            indicator.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch; keep the gesture if it may become a pull.
                startDrag(ev);
                return startedAtTop;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (beingDragged) {
                    float pulled = Math.max(0f, ev.getY() - downY);
                    View target = target();
                    if (target != null) {
                        target.setTranslationY(Math.min(pulled, refreshDistance * 2) / 2);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                boolean pulledFarEnough = beingDragged && ev.getY() - downY >= refreshDistance;
                endDrag();
                if (pulledFarEnough) {
                    setRefreshing(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return beingDragged;
        }
    }

    private void startDrag(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        beingDragged = false;
        View target = target();
        startedAtTop = target == null || !target.canScrollVertically(-1);
    }

    private void checkDragStart(MotionEvent ev) {
        if (beingDragged || !startedAtTop) {
            return;
        }
        float dy = ev.getY() - downY;
        float dx = Math.abs(ev.getX() - downX);
        if (dy > touchSlop && dy > dx) {
            beingDragged = true;
        }
    }

    private void endDrag() {
        beingDragged = false;
        View target = target();
        if (target != null) {
            target.setTranslationY(0f);
        }
    }

    /** The list: the child with id swipe_target, else the first child that is not the indicator. */
    private View target() {
        int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        View first = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == indicator) {
                continue;
            }
            if (id != 0 && child.getId() == id) {
                return child;
            }
            if (first == null) {
                first = child;
            }
        }
        return first;
    }

    private ProgressBar indicator() {
        if (indicator == null) {
            indicator = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
            indicator.setIndeterminate(true);
            int margin = Math.round(8 * getResources().getDisplayMetrics().density);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            params.topMargin = margin;
            addView(indicator, params);
        }
        return indicator;
    }
}
