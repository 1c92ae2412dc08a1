/*
 * Chat list that, once setupTouchHandling has run, decides on each vertical drag whether parent
 * views may take the gesture. A drag stays with the list only while the list can still scroll that
 * way. Fading-edge strengths come from four int fields set through setFadingEdgeStrengths.
 */
package com.vk.dratavan.live.views.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class LiveRecycleView extends RecyclerView {

    /**
     * Y of the last ACTION_DOWN, used to tell upward from downward drags.
     */
    public float touchY;

    public LiveRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called once to enable the drag handling. The adapter must be set before the first
     * touch, since its item count is read on every event.
     */
    public void setupTouchHandling() {
        addOnItemTouchListener(new OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int count = getAdapter().getItemCount();
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        // An empty list never keeps the gesture, so parents may scroll.
                        if (count == 0) {
                            rv.getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (e.getY() < touchY && canScrollVertically(1)) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        } else if (e.getY() > touchY && canScrollVertically(-1)) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            rv.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        // falls through
                    }
                    // Up and cancel end the gesture, so the disallow request is cleared.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        rv.requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_DOWN: {
                        touchY = e.getY();
                        break;
                    }
                    default:
                        break;
                }

                // Returning false never claims the gesture; RecyclerView still handles its own
                // scrolling.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    @Override
    public float getTopFadingEdgeStrength() {
        // View treats fading-edge strengths as 0 to 1; as ints, only 0 (no fade) and 1 (full fade)
        // fall in that range.
        return topFadingEdgeStrength;
    }

    @Override
    public float getRightFadingEdgeStrength() {
        return rightFadingEdgeStrength;
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        return bottomFadingEdgeStrength;
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        return leftFadingEdgeStrength;
    }

    /**
     * Values are stored only; they take effect the next time the view draws its fading edges.
     */
    public void setFadingEdgeStrengths(int top, int right, int bottom, int left) {
        this.topFadingEdgeStrength = top;
        this.rightFadingEdgeStrength = right;
        this.bottomFadingEdgeStrength = bottom;
        this.leftFadingEdgeStrength = left;
    }

    /**
     * All four are 0 until setFadingEdgeStrengths is called, which means no fade on any edge.
     */
    public int topFadingEdgeStrength;
    public int rightFadingEdgeStrength;
    public int bottomFadingEdgeStrength;
    public int leftFadingEdgeStrength;
}
