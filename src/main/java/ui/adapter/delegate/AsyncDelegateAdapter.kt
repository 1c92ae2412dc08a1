/*
 * A delegate-based RecyclerView adapter whose list changes are diffed off the main thread by
 * AsyncListDiffer. Setting items only submits the new list, and reads return the list the differ
 * last applied, so a read right after a write may still see the old list. Binding looks up the
 * delegate for the item and turns a ClassCastException into a BindFailure, which carries the
 * item's position, id, view type and the list size.
 */
package ui.adapter.delegate

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil

/**
 * Адаптер на делегатах, который асинхронно вычисляет изменения списка.
 */
abstract class AsyncDelegateAdapter(
    itemsEqual: (DelegateItem, DelegateItem) -> Boolean = ItemEqualityFunction,
) : BaseItemAdapter(hasStableIds = false) {
    private val differ = AsyncListDiffer<DelegateItem>(this, ItemsDiffCallback(itemsEqual))

    override var items: List<DelegateItem>
        get() = differ.currentList
        set(value) {
            differ.submitList(value)
        }

    override fun onBindViewHolder(holder: DelegateViewHolder<DelegateItem>, position: Int, payloads: List<Any>) {
        // Reads the list once into a local, so the item, view type, id and count all come from the
        // same snapshot.
        val items = items

        val item = items[position]

        val delegate = delegateFor(item)

        val adapterViewType = viewTypeFor(item)
        val itemAdapterId = itemIdFor(adapterViewType, item)
        val itemsCount = items.size

        // Only a ClassCastException is wrapped into a BindFailure; any other exception from bind
        // propagates as is.
        try {
            delegate.bind(holder, item, payloads)
        } catch (exception: ClassCastException) {
            throwBindFailure(
                BindFailure(
                    holder = holder,
                    delegate = delegate,
                    position = position,
                    item = item,
                    itemAdapterId = itemAdapterId,
                    adapterViewType = adapterViewType,
                    itemsCount = itemsCount,
                    exception = exception,
                )
            )
        }
    }

    /**
     * The return type is Nothing, so any override must also throw. The default rethrows the
     * original exception without the collected context.
     */
    open fun throwBindFailure(failure: BindFailure): Nothing {
        throw failure.exception
    }

    companion object {
        private val ItemEqualityFunction: (DelegateItem, DelegateItem) -> Boolean = { first, second -> first == second }
    }

    class BindFailure(
        private val holder: DelegateViewHolder<DelegateItem>,
        private val delegate: ItemDelegate<DelegateItem>,
        private val position: Int,
        private val item: DelegateItem,
        private val itemAdapterId: Long,
        private val adapterViewType: Int,
        private val itemsCount: Int,
        val exception: ClassCastException,
    ) {
        override fun toString() = buildString {
            append("holder=$holder, ")
            append("delegate=$delegate, ")
            append("position=$position, ")
            append("item=$item, ")
            append("itemAdapterId=$itemAdapterId, ")
            append("adapterViewType=$adapterViewType, ")
            append("itemsCount=$itemsCount, ")
        }
    }

    class ItemsDiffCallback(
        private val itemsEqual: (DelegateItem, DelegateItem) -> Boolean,
    ) : DiffUtil.ItemCallback<DelegateItem>() {

        override fun areItemsTheSame(oldItem: DelegateItem, newItem: DelegateItem): Boolean {
            // Two items are the same only if they share a runtime class and have equal itemId.
            // Items of one class that keep the default itemId of 0 therefore all count as the same
            // item.
            return oldItem.javaClass == newItem.javaClass && oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(oldItem: DelegateItem, newItem: DelegateItem): Boolean {
            return itemsEqual(oldItem, newItem)
        }
    }
}
