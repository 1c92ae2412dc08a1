/*
 * A horizontal LinearLayoutManager that makes each child a fixed fraction of its own width wide
 * and calls a listener after each completed layout.
 */
package com.my.target;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


public class ScaledLayoutManager extends LinearLayoutManager {

    public final float scale;
    public LayoutListener listener;

    public ScaledLayoutManager(float scale, Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
        // An exact -1 selects the 0.75 default.
        this.scale = Float.compare(scale, -1f) == 0 ? 0.75f : scale;
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Example: a 1080 px wide manager with scale 0.75 gives children 810 px; this is set
        // before super measures.
        layoutParams.width = (int) (getWidth() * scale);
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }

    public void setListener(LayoutListener listener) {
        this.listener = listener;
    }

    public boolean isCurrent(View view) {
        // True only for the view at the first visible position.
        return findViewByPosition(findFirstVisibleItemPosition()) == view;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (listener != null) {
            listener.onComplete();
        }
    }

    public interface LayoutListener {
        void onComplete();
    }
}
