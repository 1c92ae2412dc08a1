/*
 * A RecyclerView that fits its grid column count to its own measured width. On each measure pass
 * it divides the width by a dimension and stores the result in spanCount. When the count changes,
 * it notifies the listener before pushing the new count to the GridLayoutManager. It then installs
 * a span lookup that lets positions chosen by the predicate fill a whole row. The lookup calls the
 * predicate without a null check, so setSpanPredicate must run before the grid lays out.
 */
package com.vk.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

final class EmojiRecyclerView extends RecyclerView {
    public ColumnCountListener columnListener;
    public int spanCount;
    public FullSpanPredicate spanPredicate;

    public interface ColumnCountListener {
        void onColumnCountChanged(int columnCount);
    }

    public interface FullSpanPredicate {
        boolean isFullSpan(int position);
    }

    // Items matched by the predicate take the whole row, all others a single cell.
    public final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return spanPredicate.isFullSpan(position) ? spanCount : 1;
        }
    };

    public EmojiRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Starting at one column means the first wider measurement counts as a change and reaches
        // the listener.
        this.spanCount = 1;
    }

    public void setSpanPredicate(FullSpanPredicate spanPredicate) {
        this.spanPredicate = spanPredicate;
    }

    public void setColumnListener(ColumnCountListener listener) {
        this.columnListener = listener;
    }

    // Derives the column count from the measured width and the per-column dimension.
    @Override
    public void onMeasure(int i, int j) {
        super.onMeasure(i, j);
        int dim = (int) getResources().getDimension(DimensionIds.rowsRes);
        // A dimension of zero or less skips all work, which also avoids dividing by zero; in that
        // case the lookup is never installed.
        if (dim > 0 && getLayoutManager() != null && getLayoutManager() instanceof GridLayoutManager) {
            // Example: a width of 1000 and a dimension of 120 give 8 columns, while a width under
            // 120 still gives 1, never 0.
            int max = Math.max(1, getMeasuredWidth() / dim);
            if (max != this.spanCount) {
                this.spanCount = max;
                ColumnCountListener columnCountListener = this.columnListener;
                if (columnCountListener != null) {
                    columnCountListener.onColumnCountChanged(max);
                }
                ((GridLayoutManager) getLayoutManager()).setSpanCount(this.spanCount);
            }
            ((GridLayoutManager) getLayoutManager()).setSpanSizeLookup(this.spanSizeLookup);
        }
    }

    public int getSpanCount() {
        return this.spanCount;
    }
}
