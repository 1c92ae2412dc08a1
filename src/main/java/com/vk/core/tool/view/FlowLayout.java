/*
 * Arranges children left to right in rows, moving to a new row when a child would pass the usable
 * width by more than pwidth or when the previous child set breakAfter. onMeasure measures each
 * visible child, stores the usable width in widthUsed and records each row's height in rowHeights.
 * onLayout then replays the same wrapping and reads those values back, so it depends on a
 * preceding measure of the same children. Children flagged vertical stack into a column, rows can
 * be filled upward from the bottom edge, and pendingLayoutParams lets children not yet added count
 * toward the measured size.
 */
package com.vk.core.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vk.core.util.Screen;

import java.util.List;
import java.util.Vector;

public class FlowLayout extends ViewGroup {
    /**
     * Holds one entry per row plus a final entry for the last row; onLayout indexes it by its own
     * row count, so onMeasure must rebuild it before each layout.
     */
    public Vector<Integer> rowHeights = new Vector<Integer>();
    public List<FlowLayoutParams> pendingLayoutParams; // measured in place of children that are not added yet
    /**
     * Slack a row may overrun before wrapping; measure and layout apply the same test, so their
     * rows agree.
     */
    public int pwidth = Screen.dp(5.0F);
    private int widthUsed; // the wrap width of the last onMeasure, which onLayout reuses
    public boolean rowsStartFromBottom = false;

    public void setRowsStartFromBottom(boolean rowsStartFromBottom) {
        if(this.rowsStartFromBottom != rowsStartFromBottom) {
            this.rowsStartFromBottom = rowsStartFromBottom;
            requestLayout();
        }
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class FlowLayoutParams extends ViewGroup.LayoutParams {
        public int horizontalSpacing;
        public int verticalSpacing;
        public boolean breakAfter;
        // following children of the same column are stacked below this one
        public boolean vertical;
        public boolean centered;
        /**
         * These hide the inherited width and height that super(0, 0) sets. The layout reads only
         * these: a positive value is used as the size, 0 means the measured size, and MATCH_PARENT
         * gives the child the full usable width during measure.
         */
        public int width;
        public int height;

        public FlowLayoutParams() {
            super(0, 0);
        }

        public FlowLayoutParams(int horiz, int vert) {
            super(0, 0);
            horizontalSpacing = horiz;
            verticalSpacing = vert;
        }
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Both measure and layout cast each child's params to FlowLayoutParams, so only that type
        // is accepted.
        return p instanceof FlowLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Gives 2dp spacing on both axes and width and height of 0, so such children take their
        // measured size.
        return new FlowLayoutParams(Screen.dp(2.0F), Screen.dp(2.0F));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        int maxWidth = widthUsed;
        int x = getPaddingLeft();
        // In bottom mode, y starts at the inner bottom edge and rows are stepped upward.
        int y = rowsStartFromBottom ? getMeasuredHeight() - getPaddingBottom() : getPaddingTop();

        int rowCount = 0;
        boolean breakBefore = false;
        boolean newLine = false;
        boolean nonBreakingBlockStarted = false;
        int nonBreakingBlockYOrigin = 0;
        boolean firstVisible = true;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                FlowLayoutParams lp = (FlowLayoutParams) child
                        .getLayoutParams();
                int childw = lp.width > 0 ? lp.width : child.getMeasuredWidth();
                int childh = lp.height > 0 ? lp.height : child.getMeasuredHeight();

                // A non-vertical child that follows a vertical run is placed back at the y where
                // that run began.
                if(!lp.vertical && nonBreakingBlockStarted) y = nonBreakingBlockYOrigin;

                // This is the same test onMeasure uses. With widthUsed 300, pwidth 10, paddingLeft
                // 0 and spacing 4, widths 140 and 150 share a row (144+150=294 ≤ 310), but a third
                // child of width 20 starting at 298 reaches 318 > 310 and wraps.
                newLine = breakBefore || x + childw > (maxWidth + pwidth);

                if (newLine) {
                    x = getPaddingLeft();
                    if (rowsStartFromBottom) {
                        // Steps by the recorded height at index rowCount, then advances the index.
                        y -= rowHeights.elementAt(rowCount);
                    } else {
                        y += rowHeights.elementAt(rowCount);
                    }
                    rowCount++;
                }

                if (lp.centered) {
                    x = getWidth() / 2 - childw / 2;
                }

                // Since y is the child's top, the first visible child in bottom mode is lifted by its
                // row height so that row sits above the bottom edge.
                if (firstVisible && rowsStartFromBottom && rowCount < rowHeights.size()) {
                    y -= rowHeights.elementAt(rowCount);
                }
                firstVisible = false;
                child.layout(x, y, x + childw, y + childh);
                // Vertical children don't advance x. The first child of a run remembers its y, and
                // each child moves y past itself plus verticalSpacing.
                if (lp.vertical) {
                    if(!nonBreakingBlockStarted) {
                        nonBreakingBlockStarted = true;
                        nonBreakingBlockYOrigin = y;
                    }

                    if (rowsStartFromBottom) {
                        y -= (childh + lp.verticalSpacing);
                    } else {
                        y += (childh + lp.verticalSpacing);
                    }
                } else {
                    nonBreakingBlockStarted = false;
                    x += childw + lp.horizontalSpacing;
                }
                breakBefore = lp.breakAfter;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unbounded width has no wrap point, so this measure mode is refused outright.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            throw new AssertionError();
        }

        int realWidth = MeasureSpec.getSize(widthMeasureSpec);
        widthUsed = realWidth - getPaddingLeft() - getPaddingRight();

        int realHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightUsed = realHeight - getPaddingTop() - getPaddingBottom();

        int count = getChildCount();

        int x = getPaddingLeft();
        int y = getPaddingTop();
        int curh = 0;
        int curhc = 0;
        int maxx = 0;

        boolean breakBefore = false;
        int contentHeight = 0;

        int childWidthMeasureSpec;
        int childHeightMeasureSpec;

        // Children get an AT_MOST height only when the parent does; under EXACTLY or UNSPECIFIED
        // they are measured with unbounded height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightUsed, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        rowHeights.clear();
        // Runs past the real children when pendingLayoutParams is longer, using those params at
        // the missing indices. Gone children are skipped, but pending entries never are.
        final int n = Math.max(count, pendingLayoutParams != null ? pendingLayoutParams.size() : 0);
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if(child != null && child.getVisibility() == View.GONE && child != null) continue;

            FlowLayoutParams lp = (FlowLayoutParams) (child != null ? child.getLayoutParams() : pendingLayoutParams.get(i));

            if (child != null) {
                if (lp.width == FlowLayout.LayoutParams.MATCH_PARENT) {
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthUsed, MeasureSpec.EXACTLY);
                    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                } else {
                    // MATCH_PARENT is handled above, so here 0 or WRAP_CONTENT lets the child
                    // choose up to the usable width, while a positive width is imposed exactly.
                    childWidthMeasureSpec = lp.width <= 0 ? MeasureSpec.makeMeasureSpec(widthUsed, MeasureSpec.AT_MOST)
                            : MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
                    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                }
            }

            // A pending entry without an explicit size counts as full usable width and zero
            // height.
            int childw = lp.width > 0 ? lp.width : (child != null ? child.getMeasuredWidth() : widthUsed);
            int childh = lp.height > 0 ? lp.height : (child != null ? child.getMeasuredHeight() : 0);

            if (breakBefore || x + childw > (widthUsed + pwidth)) {
                x = getPaddingLeft();
                // A closed row's height is the larger of its tallest child plus spacing and the
                // stacked height of a vertical column in it.
                y += Math.max(curh, curhc);
                rowHeights.add(Math.max(curh, curhc));
                curh = 0;
                curhc = 0;
            }

            curh = Math.max(curh, childh + lp.verticalSpacing);

            if (lp.vertical) {
                y += childh + lp.verticalSpacing;
                curhc += childh + lp.verticalSpacing;
                maxx = Math.max(maxx, x + childw);
            } else {
                x += childw + lp.horizontalSpacing;
                curhc = 0;
            }

            breakBefore = lp.breakAfter;
            // Subtracting the spacing keeps trailing spacing out of the wrap-content width.
            maxx = Math.max(maxx, x - lp.horizontalSpacing);
        }
        // The last row is recorded unconditionally, so even with no children rowHeights holds a
        // single 0 entry.
        rowHeights.add(Math.max(curh, curhc));

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            contentHeight = 0;
            for (Integer rowHeight : rowHeights) {
                contentHeight += rowHeight;
            }
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // y + curh includes the top padding. If it reaches the limit, the height is clamped to
            // the available space instead of summing the rows.
            int realHeightUsed = y + curh;
            if (realHeightUsed < heightUsed) {
                contentHeight = 0;
                for (Integer rowHeight : rowHeights) {
                    contentHeight += rowHeight;
                }
            } else {
                contentHeight = heightUsed;
            }
        } else {
            contentHeight = heightUsed;
        }
        contentHeight += getPaddingTop() + getPaddingBottom();
        contentHeight = Math.max(contentHeight, getSuggestedMinimumHeight());

        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int contentWidth = widthUsed + getPaddingLeft() + getPaddingRight();
            contentWidth = Math.max(contentWidth, getSuggestedMinimumWidth());
            setMeasuredDimension(contentWidth, contentHeight);
        } else {
            // maxx already includes the left padding because x starts there, so only the right
            // padding is added.
            int contentWidth = maxx + getPaddingRight();
            contentWidth = Math.max(contentWidth, getSuggestedMinimumWidth());
            setMeasuredDimension(contentWidth, contentHeight);
        }
    }

}
