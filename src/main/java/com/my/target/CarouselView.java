/*
 * Hosts a recycler that fills this frame, using a PeekLayoutManager and a snapper attached to the
 * recycler. After each layout the manager calls back here, and the snapper's gravity is switched
 * between start and center based on the first visible item's width. Both layout completion and the
 * recycler's move-stop event end in updateState.
 */
package com.my.target;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.AdListener;
import ads.GravitySnapper;
import app.ads.ItemAdapter;

public class CarouselView extends FrameLayout implements PeekLayoutManager.LayoutCompleteListener, SnapRecyclerView.MoveStopListener {
    public final LinearLayoutManager layoutManager;
    public final SnapRecyclerView recycler;
    public final GravitySnapper snapper;
    public AdListener listener;

    public CarouselView(Context context) {
        super(context);
        recycler = new SnapRecyclerView(context);
        PeekLayoutManager lm = new PeekLayoutManager(context);
        lm.setListener(this);
        recycler.setLayoutManager(lm);
        layoutManager = lm;
        snapper = new GravitySnapper(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        snapper.attachToRecyclerView(recycler);
        recycler.setHasFixedSize(true);
        recycler.setMoveStopListener(this);
        // Both -1 values are MATCH_PARENT, so the recycler fills the frame.
        addView(recycler, new LayoutParams(-1, -1));
    }

    public void setAdapter(ItemAdapter adapter) {
        recycler.setAdapter(adapter);
    }

    public void setListener(AdListener adListener) {
    }

    public boolean isPositionVisible(int i) {
        // Both ends are inclusive; when no item is visible both finders return -1, so no
        // non-negative position counts as visible.
        return i >= layoutManager.findFirstVisibleItemPosition()
                && i <= layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onMoveStop() {
        updateState();
    }

    @Override
    public void onLayoutCompleted() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // A position of -1 means nothing is laid out, which leaves child null and forces start
        // gravity below.
        View child = firstVisibleItemPosition >= 0 ? layoutManager.findViewByPosition(firstVisibleItemPosition) : null;
        // Center the snapped item only when it is wide enough relative to the view
        if (recycler.getChildCount() == 0 || child == null || (double) getWidth() > (double) child.getWidth() * 1.7d) {
            snapper.setGravity(Gravity.START);
        } else {
            snapper.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        }
        updateState();
    }

    public void snapTo(int firstVisible) {
        snapper.snapTo(firstVisible);
    }

    public final void updateState() {
    }

    public final boolean isNearCenter(View child) {
        return ViewMetrics.distanceToCenter(child) < 50f;
    }
}
