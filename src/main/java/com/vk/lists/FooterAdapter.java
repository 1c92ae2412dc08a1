/*
 * Wraps a data adapter and appends at most one extra row after its items, showing loading, a retry
 * error or a placeholder as chosen by footerState and built by the matching factory. Changes from
 * the wrapped adapter pass through dataObserver with unchanged positions, which works because data
 * positions equal outer positions when the footer sits last. View types decide routing:
 * onCreateViewHolder sends the reserved values to the factories and all others to the wrapped
 * adapter, and isDataViewHolder uses the same values so holder lifecycle callbacks reach the
 * wrapped adapter only for data rows. Callers switch the footer with showLoading, showRetry,
 * showPlaceholder and hideFooter.
 */
package com.vk.lists;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FooterAdapter<T extends RecyclerView.Adapter & AdapterHost> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter; its bound also requires AdapterHost, through which clear is delegated.
     */
    public final T adapter;
    public final LoadingFactory loadingFactory;
    public final RetryFactory retryFactory;
    public final PlaceholderFactory placeholderFactory;
    public final RetryClickListener retryListener;
    /**
     * One decoration-invalidating observer per attached RecyclerView, kept so
     * onDetachedFromRecyclerView can unregister the matching one from the wrapped adapter.
     */
    public final Map<RecyclerView, RecyclerView.AdapterDataObserver> itemObservers =
            new HashMap<>();
    /**
     * Relays the wrapped adapter's notifications to this adapter's observers with the same
     * positions, which match because the footer, when present, comes after every data row.
     */
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount,
                                       Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition,
                                     int itemCount) {
            // RecyclerView's notifyItemMoved moves a single item, so moves of several items fall
            // back to a full refresh.
            if (itemCount == 1)
                notifyItemMoved(fromPosition, toPosition);
            else
                notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    };

    // 0 — нет футера, 1 — загрузка, 2 — ошибка, 3 — заглушка
    public int footerState = 0;
    /**
     * When true, placeholder rows are not passed to the wrapped adapter for binding.
     */
    public boolean suppressErrors = false;

    public FooterAdapter(T adapter,
                         RetryFactory retryFactory,
                         LoadingFactory loadingFactory,
                         PlaceholderFactory placeholderFactory,
                         RetryClickListener retryListener) {
        this.retryListener = retryListener;
        this.adapter = adapter;
        // Stable ids follow the wrapped adapter, and getItemId gives the footer NO_ID. This runs
        // in the constructor, before this adapter has observers, because RecyclerView refuses to
        // change stable ids once observers exist.
        super.setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(dataObserver);
        this.retryFactory = retryFactory;
        this.loadingFactory = loadingFactory;
        this.placeholderFactory = placeholderFactory;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // Held weakly so the observer, which is registered on the wrapped adapter, does not by
        // itself keep the view reachable.
        final WeakReference<RecyclerView> viewRef =
                new WeakReference<RecyclerView>(recyclerView);
        final RecyclerView.AdapterDataObserver observer =
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart,
                                                    int itemCount) {
                        RecyclerView view = viewRef.get();
                        if (view != null) {
                            // Recomputes decoration offsets for all rows after an insertion;
                            // nothing happens once the view has been collected.
                            view.invalidateItemDecorations();
                        }
                    }
                };
        itemObservers.put(recyclerView, observer);
        adapter.registerAdapterDataObserver(observer);
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        bindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position,
                                 List<Object> payloads) {
        bindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      int viewType) {
        // view types reserved for the footer: loading, retry and placeholder
        switch (viewType) {
            // Both values create loading rows; 2147483597 is the default view type of
            // LoadingFactory.
            case 2147483597:
            case 2147483594:
                return loadingFactory.createViewHolder(
                        parent.getContext(), parent);
            // Both values create retry rows; 2147483596 is the default view type of RetryFactory.
            case 2147483596:
            case 2147483593:
                return retryFactory.createViewHolder(
                        parent.getContext(), parent, retryListener);
            // Placeholder view type; getItemViewType returns this value directly instead of asking
            // the factory.
            case 2147483595:
                return placeholderFactory.createViewHolder(
                        parent.getContext(), parent);
            default:
                return adapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Removes the observer added for this view in onAttachedToRecyclerView, which is null if
        // the view was never attached here.
        RecyclerView.AdapterDataObserver observer =
                itemObservers.remove(recyclerView);
        if (observer != null)
            adapter.unregisterAdapterDataObserver(observer);
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Footer holders are never handed to the wrapped adapter, which only handles its own view
        // types.
        return isDataViewHolder(holder) ?
                adapter.onFailedToRecycleView(holder) :
                super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (isDataViewHolder(holder))
            adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (isDataViewHolder(holder))
            adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (isDataViewHolder(holder))
            adapter.onViewRecycled(holder);
        else
            super.onViewRecycled(holder);
    }

    public final void bindViewHolder(RecyclerView.ViewHolder holder,
                                     int position,
                                     List<Object> payloads) {
        // Null and empty payloads both mean a full bind, matching RecyclerView's contract for the
        // payload overload.
        boolean bindNoPayload = payloads == null || payloads.isEmpty();
        if (!isFooterPosition(position)) {
            if (bindNoPayload) {
                adapter.onBindViewHolder(holder, position);
            } else {
                adapter.onBindViewHolder(holder, position, payloads);
            }
        } else {
            int viewType = getItemViewType(position);
            // The retry listener is set again on every bind of a retry holder, not only when the
            // holder is created.
            if (holder instanceof RetryFactory.BaseRetryHolder)
                ((RetryFactory.BaseRetryHolder) holder).setRetryListener(retryListener);
            // Only placeholder rows are passed to the wrapped adapter, and any Throwable thrown
            // there is swallowed so the footer still appears; loading rows get no binding.
            if (viewType == 2147483595 && !suppressErrors) {
                try {
                    if (bindNoPayload) {
                        adapter.onBindViewHolder(holder, position);
                    } else {
                        adapter.onBindViewHolder(holder, position, payloads);
                    }
                } catch (Throwable e) {
                    // placeholder binding errors are ignored
                }
            }
        }
    }

    /**
     * Does nothing if the placeholder is already shown or there is no factory. With 10 data rows
     * and no footer, the state becomes 3 and row 10 is inserted, raising the count to 11; if
     * loading was already shown, row 10 is reported as changed instead.
     */
    public void showPlaceholder() {
        if (footerState != 3 && placeholderFactory != null) {
            // Read before footerState changes, because afterwards hasFooter would already be true
            // and an insertion would be misreported as a change.
            final boolean exists = hasFooter();
            footerState = 3;
            if (exists)
                notifyItemChanged(getDataCount());
            else
                notifyItemInserted(getDataCount());
        }
    }

    /**
     * Same transitions as showPlaceholder, for state 2.
     */
    public void showRetry() {
        if (footerState != 2 && retryFactory != null) {
            final boolean exists = hasFooter();
            footerState = 2;
            if (exists)
                notifyItemChanged(getDataCount());
            else
                notifyItemInserted(getDataCount());
        }
    }

    /**
     * Adds one row for the footer in states 1 to 3.
     */
    @Override
    public int getItemCount() {
        return hasFooter() ?
                adapter.getItemCount() + 1 :
                adapter.getItemCount();
    }

    /**
     * Same transitions as showPlaceholder, for state 1.
     */
    public void showLoading() {
        if (footerState != 1 && loadingFactory != null) {
            final boolean exists = hasFooter();
            footerState = 1;
            if (exists)
                notifyItemChanged(getDataCount());
            else
                notifyItemInserted(getDataCount());
        }
    }

    /**
     * Also the footer's position while it is shown, which the show and hide methods rely on.
     */
    public int getDataCount() {
        return adapter.getItemCount();
    }

    public void clear() {
        adapter.clear();
    }

    public final int getFooterPosition() {
        // Returns the last index, or -1 without a footer; with 10 data rows and a footer this
        // gives 10.
        return hasFooter() ? getItemCount() - 1 : -1;
    }

    /**
     * Проверить, является ли позиция футером loading/error/placeholder
     */
    public boolean isFooterPosition(int position) {
        return hasFooter() && position == getFooterPosition();
    }

    /**
     * Проверить, существует ли сейчас футер loading/error/placeholder
     */
    public boolean hasFooter() {
        return footerState == 2 ||
                footerState == 1 ||
                footerState == 3;
    }

    /**
     * Classifies only by the five reserved view types, so a data view type equal to one of them
     * would be treated as a footer row.
     */
    public final boolean isDataViewHolder(RecyclerView.ViewHolder holder) {
        final int viewType = holder.getItemViewType();
        return viewType != 2147483597 && viewType != 2147483594 &&
                viewType != 2147483596 && viewType != 2147483593 &&
                viewType != 2147483595;
    }

    /**
     * Removes the row at getDataCount(), where the footer sits; the count already equals the data
     * count when the notification is sent.
     */
    public void hideFooter() {
        if (footerState != 0) {
            footerState = 0;
            notifyItemRemoved(getDataCount());
        }
    }

    @Override
    public long getItemId(int position) {
        return isFooterPosition(position) ?
                RecyclerView.NO_ID :
                adapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The final else covers state 2, the only remaining state in which a footer exists.
        if (isFooterPosition(position)) {
            if (footerState == 1)
                return loadingFactory.getViewType();
            else if (footerState == 3)
                return 2147483595;
            else
                return retryFactory.getViewType();
        } else {
            return adapter.getItemViewType(position);
        }
    }
}
