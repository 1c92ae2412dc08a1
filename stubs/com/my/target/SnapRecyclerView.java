package com.my.target;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the ad SDK's carousel list (an outside SDK that no registry serves): a RecyclerView
 * that tells its listener when a scroll comes to rest.
 */
public class SnapRecyclerView extends RecyclerView {
    private MoveStopListener moveStopListener;

    public SnapRecyclerView(Context context) {
        super(context);
    }

    public void setMoveStopListener(MoveStopListener listener) {
        this.moveStopListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && moveStopListener != null) {
            moveStopListener.onMoveStop();
        }
    }

    public interface MoveStopListener {
        void onMoveStop();
    }
}
