/*
 * Holds an ordered list of items and reports each change to listeners through the inherited
 * notifier. Every mutation calls a "pre" notification, changes the list, then calls the matching
 * post notification with the same index and count. Whole-list replacement and clearing use the
 * general changed pair, while single and range edits use the index-based pair.
 */
package com.vk.lists;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

public class ListDataSet<T> extends DataChangeNotifier<T> {
    /**
     * Changes made directly to this list send no notifications; only the methods below do.
     */
    public final ArrayListImpl<T> items = new ArrayListImpl<>();

    @Override
    @NonNull
    public List<T> getItems() {
        return items;
    }

    @Override
    public void clear() {
        notifyPreChanged();
        items.clear();
        notifyChanged();
    }

    @Override
    @MainThread
    public void setAll(@Nullable List<? extends T> models) {
        notifyPreChanged();
        items.clear();
        // A null argument leaves the list empty but still sends both change notifications.
        if (models != null) {
            items.addAll(models);
        }
        notifyChanged();
    }

    @Override
    @MainThread
    public void addAll(@NonNull List<? extends T> models) {
        // Appends by inserting at the current end, so three existing items plus two new ones
        // report a range starting at 3 with count 2.
        insertAll(items.size(), models);
    }


    @Override
    @MainThread
    public int indexOf(@Nullable T model) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(model)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    @MainThread
    public void removeItem(@NonNull T model) {
        // Only the first matching element is removed; later duplicates stay.
        removeIf(ListHelper.instance.equalTo(model));
    }

    @MainThread
    public void removeIf(@NonNull Function1<? super T, Boolean> predicate) {
        int index = ListHelper.instance.indexOfFirst(items, predicate);
        // When nothing matches, the index is -1 and no notification is sent.
        if (index >= 0) {
            notifyItemPreRemoved2(index);
            items.remove(index);
            notifyItemRemoved2(index);
        }
    }

    @Override
    @MainThread
    public void add(int index, @NonNull T model) {
        notifyItemPreInserted2(index);
        items.add(index, model);
        notifyItemInserted2(index);
    }


    @Override
    @MainThread
    public int size() {
        return items.size();
    }

    @Override
    @MainThread
    @Nullable
    public T get(int index) {
        // An out-of-range index such as -1 or size() yields null instead of throwing.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }


    @MainThread
    public void insertAll(int index, @NonNull List<? extends T> models) {
        notifyItemRangePreInserted2(index, models.size());
        items.addAll(index, models);
        notifyItemRangeInserted2(index, models.size());
    }


    public static final class ArrayListImpl<T> extends ArrayList<T> {


    }
}
