/*
 * A UsableRecyclerView that sizes its height from three pixel values: spacing, edgePadding and
 * itemWidth. These start from defaults and can be overridden by styled attributes. When an adapter
 * is set, onMeasure picks a width from the available width and the item count, reports it to
 * listening view holders and the adapter, and caps the height with it.
 */
package me.brasavel.appkit.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import styles.HorizontalRecyclerViewAttrs;

public class HorizontalRecyclerView extends UsableRecyclerView {
    /**
     * Attributes that are absent keep the current field values; recycle() hands the TypedArray
     * back once all three have been read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, HorizontalRecyclerViewAttrs.attrs);
        if (ta != null) {
            spacing = ta.getDimensionPixelSize(HorizontalRecyclerViewAttrs.spacing, spacing);
            edgePadding = ta.getDimensionPixelSize(HorizontalRecyclerViewAttrs.edgePadding, edgePadding);
            itemWidth = ta.getDimensionPixelSize(HorizontalRecyclerViewAttrs.itemWidth, itemWidth);
            ta.recycle();
        }
    }

    /**
     * The one-argument constructor keeps these defaults. Field initializers run after super()
     * returns and before readAttributes(), so values read from XML are not reset.
     */
    public int spacing = 8, edgePadding = 16, itemWidth = 16;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        Adapter rawAdapter = getAdapter();
        if (rawAdapter != null) {
            // Only the left padding is subtracted from the spec's size.
            int width = MeasureSpec.getSize(widthSpec)-getPaddingLeft();
            int itemsCount = rawAdapter.getItemCount();

            // For each item count, consider widths that leave a partial item visible and keep the one closest to spacing
            int bestItemWidth = itemWidth;
            // Example with at least four items, width 100, spacing 40 and itemWidth 16: items 0
            // and 1 give ranges 125–500 and 55–83, neither below 16 nor containing 40. Item 2
            // gives 35–45, which contains 40, so the result becomes 40. Item 3 has a max of 31,
            // below 40, and ends the loop.
            for (int item=0;item<itemsCount;item++){
                int minWidth=(int)((double)width/(item+0.8));
                int maxWidth=(int)((double)width/(item+0.2));
                if(spacing>maxWidth)
                    break;
                if (spacing<=maxWidth && spacing>=minWidth){
                    bestItemWidth=spacing;
                }
                if (minWidth>=spacing && bestItemWidth-spacing>minWidth-spacing){
                    bestItemWidth=minWidth;
                }
                if (maxWidth>=spacing && bestItemWidth-spacing>maxWidth-spacing){
                    bestItemWidth=maxWidth;
                }
            }
            // Only currently attached children are notified; the value passed is the chosen width,
            // not a count of columns.
            for (int ichild=getChildCount()-1;ichild>=0;ichild--){
                RecyclerView.ViewHolder holder=getChildViewHolder(getChildAt(ichild));
                if (holder instanceof ColumnCountListener){
                    ((ColumnCountListener) holder).onColumnCountChanged(bestItemWidth);
                }
            }
            if (rawAdapter instanceof ColumnCountListener)
                ((ColumnCountListener) rawAdapter).onColumnCountChanged(bestItemWidth);
            // The height becomes an upper bound of edgePadding plus the chosen width minus
            // spacing; in the example, 16 + 0 = 16. Without an adapter, both specs pass through
            // unchanged.
            heightSpec=MeasureSpec.makeMeasureSpec(edgePadding+(bestItemWidth-spacing), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public interface ColumnCountListener {
        void onColumnCountChanged(int count);
    }
}
