/*
 * Adapts a list of items to RecyclerView by forwarding its list operations and item count to a
 * DataChangeNotifier, so subclasses only need to create and bind view holders. The constructor
 * registers an observer built by DataChangeNotifier.Companion.createObserver for this adapter. The
 * attach and detach callbacks track the one RecyclerView the adapter is currently attached to.
 */
package com.vk.lists;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ListDataSource<T>, AdapterHost {

    /**
     * Owns the items and is never null, because the constructor substitutes a new ListDataSet when
     * given null.
     */
    public final DataChangeNotifier<T> dataSet;
    public RecyclerView recyclerView;

    public BaseListAdapter() {
        this(new ListDataSet<T>());
    }

    public BaseListAdapter(DataChangeNotifier<T> dataSet) {
        if (dataSet == null) {
            dataSet = new ListDataSet<>();
        }
        this.dataSet = dataSet;
        dataSet.addObserver(DataChangeNotifier.Companion.createObserver(this));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Cleared only when the detaching view is the stored one, so detaching an older
        // RecyclerView after attaching a newer one keeps the newer reference.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @Override
    public List<T> getItems() {
        return dataSet.getItems();
    }

    @Override
    public void clear() {
        dataSet.clear();
    }

    @Override
    public void addAll(List<? extends T> items) {
        dataSet.addAll(items);
    }

    @Override
    public void setItems(List<T> items) {
        dataSet.setItems(items);
    }

    @Override
    public int indexOf(T item) {
        return dataSet.indexOf(item);
    }

    @Override
    public void add(T data) {
        dataSet.add(data);
    }

    @Override
    public void insert(int position, T data) {
        dataSet.insert(position, data);
    }

    @Override
    public T getItem(int position) {
        return dataSet.getItem(position);
    }
}
