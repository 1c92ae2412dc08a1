/*
 * Lays out RecyclerView children in a horizontal row, each capped at about 70 percent of the
 * parent width so the next item shows beside it, with a fixed 10 dp gap before every item after
 * the first. After each completed layout pass it notifies the optional listener.
 */
package com.my.target;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.ViewUtils;

public class PeekLayoutManager extends LinearLayoutManager {

    public LayoutCompleteListener listener;

    public PeekLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public void measureChildWithMargins(@NonNull View child, int widthUsed, int heightUsed) {
        int margin = ViewUtils.dp(10, child.getContext());
        // Only items after the first get the left gap and a zero right margin; the first item's
        // margins are left as they are.
        if (getPosition(child) > 0) {
            ((RecyclerView.LayoutParams) child.getLayoutParams()).leftMargin = margin;
            ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin = 0;
        }
        // The width cap is 70% of the parent width minus the gap; e.g. a 1000 px wide parent with
        // a 30 px gap allows at most 670 px. Height is capped at the parent height.
        int widthSpec = MeasureSpec.makeMeasureSpec((int) (0.7F * getWidth()) - margin, MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
        int childHeight = child.getMeasuredHeight();
        // A child that still measures taller than the parent is measured again with a narrower
        // width cap: 0.7 times (parent height minus two gaps) over the child height, as a share of
        // the parent width. E.g. parent 500 px high, gap 30, child 800 gives (440 * 0.7) / 800 =
        // 0.385.
        if (childHeight > getHeight()) {
            float scale = (getHeight() - 2 * (float) margin) * 0.7F / childHeight;
            widthSpec = MeasureSpec.makeMeasureSpec((int) (scale * getWidth()) - margin, MeasureSpec.AT_MOST);
            heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
            child.measure(widthSpec, heightSpec);
        }
    }

    public void setListener(LayoutCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutCompleted(@Nullable RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (listener != null) {
            listener.onLayoutCompleted();
        }
    }

    public interface LayoutCompleteListener {
        void onLayoutCompleted();
    }
}
