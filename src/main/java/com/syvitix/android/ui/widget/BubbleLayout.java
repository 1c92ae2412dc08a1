/*
 * Lays out a row in which up to three children, named by resource ids read from XML attributes,
 * get special measuring: the left and right views receive the full parent specs, and the center
 * view is capped at the width they leave. The row is as wide as the parent spec's size and as tall
 * as the tallest of those three plus vertical padding. Layout then packs every child edge to edge
 * with its margins, from the left or, when the gravity kept by setGravity resolves to RIGHT, from
 * the right, and places each vertically by its own layout gravity.
 */
package com.syvitix.android.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import v20.StyleableAttrs;

public class BubbleLayout extends LinearLayout {
    /**
     * Each id stays -1 unless the attributes supply one; findViewById returns null for -1
     * (View.NO_ID), so that view counts as absent and adds zero size.
     */
    public int leftViewId = -1;
    public int centerViewId = -1;
    public int rightViewId = -1;
    /**
     * Copy of the value given to setGravity, which onLayout resolves against the layout direction.
     */
    public int gravity;

    /**
     * Reads no attributes, so all three ids stay -1 and onMeasure measures no child.
     */
    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.BubbleLayout);

        if (null != a) {
            leftViewId = a.getResourceId(StyleableAttrs.BubbleLayout_leftView, leftViewId);
            centerViewId = a.getResourceId(StyleableAttrs.BubbleLayout_centerView, centerViewId);
            rightViewId = a.getResourceId(StyleableAttrs.BubbleLayout_rightView, rightViewId);
            a.recycle();
        }
    }

    /**
     * Places children in index order from x = 0, without adding left padding, using the widths
     * measured in onMeasure; the next child starts after the previous one's right margin. Each
     * child must carry LinearLayout.LayoutParams or the cast fails.
     */
    public final void layoutLeftToRight(int l, int t, int r, int b) {
        int x = 0, y;
        int height = b - t;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            x += leftMarginOf(child);
            int right = x + child.getMeasuredWidth();
            int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;

            // TOP is tested first, so a gravity with both TOP and BOTTOM bits lands at the top;
            // any other vertical gravity is centered.
            if ((childGravity & Gravity.TOP) == Gravity.TOP) {
                child.layout(x, getPaddingTop(), right, getPaddingTop() + child.getMeasuredHeight());
            } else if ((childGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                child.layout(x, height - getPaddingBottom() - child.getMeasuredHeight(), right, height - getPaddingBottom());
            } else {
                // Centers in the padded band: height 100, padding 10 and 10, child 41 tall gives y
                // = 39 / 2 = 19, top 29 and bottom 71, so an odd remainder makes the child one
                // pixel taller than measured.
                y = (height - getPaddingBottom() - getPaddingTop() - child.getMeasuredHeight()) / 2;
                child.layout(x, getPaddingTop() + y, right, height - getPaddingBottom() - y);
            }

            x = right + rightMarginOf(child);
        }
    }

    /**
     * Mirror of layoutLeftToRight: starts at the view's width with no right padding and walks
     * children last to first, so the on-screen order stays the same but the row hugs the right
     * edge.
     */
    public final void layoutRightToLeft(int l, int t, int r, int b) {
        int x = r - l, y;
        int height = b - t;

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            x -= rightMarginOf(child);
            int left = x - child.getMeasuredWidth();
            int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;

            if ((childGravity & Gravity.TOP) == Gravity.TOP) {
                child.layout(left, getPaddingTop(), x, getPaddingTop() + child.getMeasuredHeight());
            } else if ((childGravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                child.layout(left, height - getPaddingBottom() - child.getMeasuredHeight(), x, height - getPaddingBottom());
            } else {
                y = (height - getPaddingBottom() - getPaddingTop() - child.getMeasuredHeight()) / 2;
                child.layout(left, getPaddingTop() + y, x, height - getPaddingBottom() - y);
            }

            x = left - leftMarginOf(child);
        }
    }

    @Override
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Skipping null lets onMeasure pass all three lookups without checks.
        if (null != child) {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        }
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // getAbsoluteGravity turns START or END into LEFT or RIGHT for the current direction, so
        // END in a right-to-left layout packs from the left. The mask needs both RIGHT bits, so
        // CENTER_HORIZONTAL alone does not match.
        if ((Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this)) & Gravity.RIGHT) == Gravity.RIGHT) {
            layoutRightToLeft(l, t, r, b);
        } else {
            layoutLeftToRight(l, t, r, b);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View leftView = findViewById(leftViewId);
        View centerView = findViewById(centerViewId);
        View rightView = findViewById(rightViewId);

        // Side views go first because the center's budget depends on their measured widths.
        measureChild(leftView, widthMeasureSpec, heightMeasureSpec);
        measureChild(rightView, widthMeasureSpec, heightMeasureSpec);

        // The center view gets whatever width the side views leave over
        int centerWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(widthMeasureSpec)
                - outerWidthOf(leftView)
                - outerWidthOf(rightView)
                - horizontalMarginsOf(centerView)),
                MeasureSpec.AT_MOST);

        // Example: parent 400, left view 80 wide with 8 px margins each side (96 outer), right
        // view 100 with no margins, center margins 4 + 4: the center gets AT_MOST 400 - 96 - 100 -
        // 8 = 196; an overflow clamps to 0.
        measureChild(centerView, centerWidthMeasureSpec, heightMeasureSpec);

        int h = Math.max(measuredHeightOf(leftView), Math.max(measuredHeightOf(centerView), measuredHeightOf(rightView)));
        // Width is the spec's size whatever its mode; only the three named views count toward
        // height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getPaddingTop() + getPaddingBottom() + h);
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        this.gravity = gravity;
    }

    /**
     * These helpers return 0 for null so absent views drop out of the sums.
     */
    public static int leftMarginOf(View child) {
        return child != null ? ((LinearLayout.LayoutParams) child.getLayoutParams()).leftMargin : 0;
    }

    public static int rightMarginOf(View child) {
        return child != null ? ((LinearLayout.LayoutParams) child.getLayoutParams()).rightMargin : 0;
    }

    public static int horizontalMarginsOf(View child) {
        if (child == null) {
            return 0;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
        return params.leftMargin + params.rightMargin;
    }

    public static int measuredHeightOf(View child) {
        return child == null ? 0 : child.getMeasuredHeight();
    }

    public static int outerWidthOf(View child) {
        return (child == null) ? 0 : child.getMeasuredWidth() + horizontalMarginsOf(child);
    }
}
