package com.my.target;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.ViewUtils;

/**
 * Horizontal LayoutManager that sizes items so that a whole number of items and a half fit into its width.
 */
public class CarouselLayoutManager extends LinearLayoutManager {

    public final int padding;
    public int itemWidth;
    public int itemHeight;
    public int lastWidth;
    public int lastHeight;
    public int spacing;
    public CarouselListener listener;

    public CarouselLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
        // Inset applied above and below each child when measuring its height.
        padding = ViewUtils.from(context).scaled(4);
    }

    @Override
    public void measureChildWithMargins(@NonNull View child, int widthUsed, int heightUsed) {
        int height = getHeight();
        int width = getWidth();
        // Item size is derived once per layout size and then reused. A zero result forces a new
        // attempt on the next measure.
        if((height != lastHeight || width != lastWidth || itemWidth <= 0 || itemHeight <= 0)) {
            child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            // ratio counts how many natural-width items fit. Dividing by floor(ratio) + 0.5 shows
            // whole items plus a half: a 1000 px list and a 300 px child give 3.5 slots of 285 px.
            // Children as wide as the list get 666 px, which is 1.5 slots.
            float ratio = (float) getWidth() / child.getMeasuredWidth();
            itemWidth = ratio > 1 ? (int) (width / (Math.floor(ratio) + 0.5f)) : (int) (width / 1.5f);
            itemHeight = height;
            lastWidth = width;
            lastHeight = height;
        }
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Half the dp spacing goes on each inner side, except beside the children returned by getChildAt(0)
        // and the adapter's last item. Neighbours end up spacing dp apart; odd values round down.
        if(child != getChildAt(0)) {
            layoutParams.leftMargin = ViewUtils.dp(spacing / 2, child.getContext());
        }
        if(getPosition(child) != getItemCount() - 1) {
            layoutParams.rightMargin = ViewUtils.dp(spacing / 2, child.getContext());
        }
        int widthSpec = getChildMeasureSpec(width , getWidthMode(), 0, itemWidth, canScrollHorizontally());
        int heightSpec = getChildMeasureSpec(height, getHeightMode(), padding, height - padding * 2, canScrollVertically());
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Set items interval.
     *
     * @param value interval between items
     */
    public void setSpacing(int value) {
        // The value is in dp; measureChildWithMargins halves it and converts it per side.
        spacing = value;
    }

    public void setLayoutListener(CarouselListener listener) {
        this.listener = listener;
    }

    /**
     * Inclusive range check of the view's position against findFirstVisibleItemPosition() and findLastVisibleItemPosition().
     */
    public boolean isViewVisible(@NonNull View view) {
        int first = findFirstVisibleItemPosition();
        int position = getPosition(view);
        int last = findLastVisibleItemPosition();
        return first <= position && position <= last;
    }

    @Override
    public void onLayoutCompleted(@Nullable RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if(listener != null) {
            listener.onCarouselLaidOut();
        }
    }

    public interface CarouselListener {
        void onCarouselLaidOut();
    }
}
