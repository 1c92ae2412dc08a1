package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * App bar that can be blocked: while blocked, NonBouncedAppBarFixedSwipeRefreshLayout takes it as
 * a child that can still scroll up and starts no refresh.
 */
public class NonBouncedAppBarLayout extends AppBarLayout {

    private boolean blocked;

    public NonBouncedAppBarLayout(Context context) {
        super(context);
    }

    public NonBouncedAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * The bar's scroll behaviour: F() is its current offset, E() decides whether it takes a touch.
     */
    public static class Behavior extends BaseBehavior<NonBouncedAppBarLayout> {

        public Behavior() {
            super();
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public int F() {
            return getTopAndBottomOffset();
        }

        public boolean E(CoordinatorLayout parent, NonBouncedAppBarLayout child, MotionEvent ev) {
            return super.onInterceptTouchEvent(parent, child, ev);
        }

        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, NonBouncedAppBarLayout child, MotionEvent ev) {
            return E(parent, child, ev);
        }
    }
}
