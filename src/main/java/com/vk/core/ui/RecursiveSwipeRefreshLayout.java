/*
 * Reports whether content inside this layout can still scroll up by searching its own view tree
 * for the first AdapterView, ScrollView or RecyclerView and asking that view. canChildScrollUp
 * delegates to canViewChildScrollUp, which calls the static depth-first findScrollableChildView.
 * Only the first match in child order counts, so a scrollable view placed after an earlier match
 * is never consulted. The reversed setting is fixed: isReversed always returns false and
 * setReversed ignores its argument.
 */
package com.vk.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.common.presentation.base.view.swiperefreshlayout.SwipeDrawableRefreshLayout;

public class RecursiveSwipeRefreshLayout extends SwipeDrawableRefreshLayout {

    public RecursiveSwipeRefreshLayout(Context context) {
        super(context);
    }

    public RecursiveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        return canViewChildScrollUp(this);
    }

    public boolean isReversed() {
        return false;
    }

    public void setReversed(boolean isReversed) {
    }

    /**
     * Returns false when no AdapterView, ScrollView or RecyclerView exists below parent. Otherwise
     * the result is whether the first one found can scroll up.
     */
    public final boolean canViewChildScrollUp(ViewGroup parent) {
        View view = findScrollableChildView(parent);
        // canScrollVertically(-1) is true when the found view is not at its top.
        return view != null && view.canScrollVertically(-1);
    }

    // Depth-first search for the first AdapterView, ScrollView or RecyclerView
    public static View findScrollableChildView(View view) {
        // A matching view is returned as is without searching its own children; any other view
        // yields the first match among its children in index order, or null.
        if(!(view instanceof AdapterView) && !(view instanceof ScrollView) && !(view instanceof RecyclerView)) {
            if(view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for(int i = 0; i < vg.getChildCount(); i++) {
                    View child = findScrollableChildView(vg.getChildAt(i));
                    if(child != null)
                        return child;
                }
            }
            view = null;
        }
        return view;
    }
}
