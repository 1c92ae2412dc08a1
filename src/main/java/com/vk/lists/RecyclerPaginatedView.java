/*
 * Supplies the RecyclerView that AbstractPaginatedView wraps, and turns LayoutBuilder descriptions
 * into linear or grid layout managers. setAdapter moves the RecyclerDelegate observer from the old
 * adapter to the new one. The delegate shows the list state whenever a change or insertion leaves
 * the adapter non-empty. getDataInfoProvider reports the adapter's item count, for PaginatedList
 * offsets. An optional Decoration draws over everything after the children.
 */
package com.vk.lists;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The paginated view over a RecyclerView: the list state shows the recycler, and the first data
 * that reaches the adapter switches to it.
 */
public class RecyclerPaginatedView extends AbstractPaginatedView {

    /**
     * Drawn over the view after its children.
     */
    public interface Decoration {
        void draw(Canvas canvas, RecyclerPaginatedView view);
    }

    protected RecyclerView recyclerView;
    protected RecyclerDelegate recyclerDelegate;
    protected Decoration decoration;
    protected RecyclerView.ItemDecoration itemDecoration;

    public RecyclerPaginatedView(Context context) {
        super(context);
    }

    public RecyclerPaginatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerPaginatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createRecyclerView(Context context, AttributeSet attrs) {
        recyclerView = new RecyclerView(context);
        recyclerDelegate = new RecyclerDelegate();
        return recyclerView;
    }

    @Override
    protected void setLayoutManagerFromBuilder(LayoutBuilder layoutBuilder) {
        Context context = getContext();
        // Any type other than GRID, LINEAR included, gets a LinearLayoutManager. The grid uses the
        // builder's span count.
        if (layoutBuilder.layoutType() == LayoutType.GRID) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, layoutBuilder.spanCount(),
                    layoutBuilder.orientation(), layoutBuilder.isReverseLayout()));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    layoutBuilder.orientation(), layoutBuilder.isReverseLayout()));
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    /** Tells the paging how many items the list shows. */
    public PaginatedList.DataInfoProvider getDataInfoProvider() {
        // Reads the adapter at each call, so it follows adapter changes; with no adapter the count
        // is 0.
        return () -> recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
    }

    /**
     * The delegate watches the adapter, so data that arrives shows the list.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = recyclerView.getAdapter();
        // Detaching from the old adapter stops its later changes from switching this view to the
        // list.
        if (old != null && recyclerDelegate != null) {
            old.unregisterAdapterDataObserver(recyclerDelegate);
        }
        recyclerView.setAdapter(adapter);
        if (adapter != null && recyclerDelegate != null) {
            adapter.registerAdapterDataObserver(recyclerDelegate);
        }
    }

    public void setDecoration(Decoration decoration) {
        this.decoration = decoration;
        // Redraws so the new decoration, or its removal, shows at once.
        invalidate();
    }

    /**
     * Replaces the item decoration set before by this method.
     */
    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        // Only the decoration added through this method is removed. Decorations added directly on
        // the RecyclerView stay.
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = decoration;
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children draw first, so the decoration lies above both the list and the state views.
        super.dispatchDraw(canvas);
        if (decoration != null) {
            decoration.draw(canvas, this);
        }
    }

    /**
     * Shows the list once the adapter has items.
     */
    public class RecyclerDelegate extends RecyclerView.AdapterDataObserver {

        private void onDataChanged() {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // An empty adapter leaves the current state as it is, for example loading or error
            // stays on screen. The first items to arrive switch to the list.
            if (adapter != null && adapter.getItemCount() > 0) {
                showList();
            }
        }

        /**
         * Only whole-set changes and insertions are observed. Removals, moves and range changes
         * never switch the state.
         */
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }
    }
}
