/*
 * A horizontal LinearLayoutManager that gives every item one shared width, chosen so a half item
 * peeks past the last whole one. That width is cached and recomputed only when the container size
 * changes. Each child also gets half the spacing as side margins, and a callback fires after every
 * completed layout.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.DensityUtils;

public class FixedWidthLayoutManager extends LinearLayoutManager {
	public final int padding;
	public LayoutCallback callback;
	public int itemWidth;
	public int pageHeight;
	public int lastWidth;
	public int lastHeight;
	public int spacing;

	public FixedWidthLayoutManager(Context context) {
		super(context, HORIZONTAL, false);
		padding = DensityUtils.from(context).dp(4);
	}

	@Override
	public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
		int height = getHeight();
		int width = getWidth();
		// Recompute the item width only when the available size changes
		if (height != lastHeight || width != lastWidth || itemWidth <= 0 || pageHeight <= 0) {
			child.measure(
					View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST));
			// Example: width 1000 and natural item width 300 give a ratio of 3.33, floored to 3
			// plus .5, so itemWidth is 285; an item as wide as the container gives 1000 / 1.5 =
			// 666.
			float measuredWidth = getWidth() / (float) child.getMeasuredWidth();
			if (measuredWidth > 1f) {
				itemWidth = (int) (width / (Math.floor(measuredWidth) + .5d));
			} else {
				itemWidth = (int) (width / 1.5f);
			}
			pageHeight = height;
			lastWidth = width;
			lastHeight = height;
		}
		RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
		if (child != getChildAt(0)) {
			// Half the spacing, in dp, goes on each inner side, so the first attached child has no
			// left margin and the last adapter position has no right margin.
			lp.leftMargin = DensityUtils.dp(spacing / 2, child.getContext());
		}
		if (getPosition(child) != getItemCount() - 1) {
			lp.rightMargin = DensityUtils.dp(spacing / 2, child.getContext());
		}
		int widthSpec1 = RecyclerView.LayoutManager.getChildMeasureSpec(width, getWidthMode(), 0, itemWidth, canScrollHorizontally());
		// The height loses padding (4 dp) at top and bottom.
		int childHeightSpec = RecyclerView.LayoutManager.getChildMeasureSpec(height, getHeightMode(), padding, height - 2 * padding, canScrollVertically());
		child.measure(widthSpec1, childHeightSpec);
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public void setCallback(LayoutCallback callback) {
		this.callback = callback;
	}

	public boolean isInRange(View view) {
		int first = findFirstVisibleItemPosition();
		int i = getPosition(view);
		int last = findLastVisibleItemPosition();
		return first <= i && i <= last;
	}

	@Override
	public void onLayoutCompleted(RecyclerView.State state) {
		super.onLayoutCompleted(state);
		if (callback != null) {
			// Runs after super so listeners see the finished layout positions.
			callback.onComplete();
		}
	}

	public interface LayoutCallback {
		void onComplete();
	}
}
