package com.vk.lists

import androidx.recyclerview.widget.RecyclerView

abstract class DataChangeNotifier<T> : ListDataSource<T> {

    interface ItemCountProvider {
        /**
         * Read on every notification, so the offset may change between calls.
         */
        val offset: Int
    }

    /**
     * Observer lists are plain ArrayLists with no synchronization, so use them from one thread.
     */
    protected val observers = ArrayList<RecyclerView.AdapterDataObserver>()
    protected val preObservers = ArrayList<RecyclerView.AdapterDataObserver>()

    abstract fun setAll(models: List<T>?)

    abstract fun removeItem(model: T)

    abstract fun add(index: Int, model: T)

    abstract fun size(): Int

    abstract fun get(index: Int): T?

    override fun setItems(items: @JvmSuppressWildcards List<T>) = setAll(items)

    override fun add(item: T) = add(size(), item)

    override fun insert(position: Int, item: T) = add(position, item)

    override fun getItem(position: Int): T? = get(position)

    /**
     * Notifies observers that the internal data changed.
     */
    fun notifyChanged() {
        for (i in observers.indices) {
            observers[i].onChanged()
        }
    }

    fun notifyPreChanged() {
        for (observer in preObservers) {
            observer.onChanged()
        }
    }

    /**
     * Notifies that an item has just been inserted into the adapter and it will be sent to the
     * [RecyclerView].
     *
     * @param position The position that the inserted item has been sent to the adapter
     */
    fun notifyItemInserted2(position: Int) {
        // Every call reports exactly one item at the given position.
        for (i in observers.indices) {
            observers[i].onItemRangeInserted(position, 1)
        }
    }

    /**
     * Notifies that an item will be inserted into the adapter and so the [RecyclerView] should update it's scrollbar if necessary.
     *
     * @param position The position that the inserted item will be sent to the adapter
     */
    fun notifyItemPreInserted2(position: Int) {
        for (observer in preObservers) {
            observer.onItemRangeInserted(position, 1)
        }
    }

    /**
     * Notifies that an item will be removed from the adapter and so the RecyclerView should update it's scrollbar if necessary.
     *
     * @param position The position that the items will be removed from the adapter
     */
    fun notifyItemPreRemoved2(position: Int) {
        for (observer in preObservers) {
            observer.onItemRangeRemoved(position, 1)
        }
    }

    /**
     * Notifies that a range of items have just been inserted into the adapter and they will be sent to the
     * [RecyclerView].
     *
     * @param position The position that the inserted items have been sent to the adapter
     * @param itemCount Number of items inserted
     */
    fun notifyItemRangeInserted2(position: Int, itemCount: Int) {
        for (i in observers.indices) {
            observers[i].onItemRangeInserted(position, itemCount)
        }
    }

    /**
     * Notifies that a range of items will be inserted into the adapter and so the [RecyclerView] should update it's scrollbar if necessary.
     *
     * @param position The position that the inserted items will be sent to the adapter
     * @param itemCount Number of items that will be inserted
     */
    fun notifyItemRangePreInserted2(position: Int, itemCount: Int) {
        for (observer in preObservers) {
            observer.onItemRangeInserted(position, itemCount)
        }
    }

    /**
     * Notifies that an item have just been removed from the adapter.
     *
     * @param position The position that have been removed from the adapter
     */
    fun notifyItemRemoved2(position: Int) {
        for (i in observers.indices) {
            observers[i].onItemRangeRemoved(position, 1)
        }
    }

    /**
     * Duplicates by equals are ignored, so an observer is never notified twice per event.
     */
    fun addObserver(observer: RecyclerView.AdapterDataObserver) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    companion object {

        /**
         * Same as createObserverWithCounter with an offset of 0, so positions pass through
         * unchanged.
         */
        fun createObserver(adapter: RecyclerView.Adapter<*>?): RecyclerView.AdapterDataObserver {
            return createObserverWithCounter(adapter)
        }

        /**
         * Positions are shifted by counter.offset into adapter positions. For example, with offset
         * 2 and positionStart 3, the adapter receives 5. adapter may be passed as null, but every
         * callback then throws NullPointerException.
         */
        fun createObserverWithCounter(
            adapter: RecyclerView.Adapter<*>?,
            counter: ItemCountProvider = object : ItemCountProvider {
                override val offset: Int
                    get() = 0
            }
        ): RecyclerView.AdapterDataObserver {
            return object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    // Ignores the offset: the whole adapter is refreshed.
                    adapter!!.notifyDataSetChanged()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    adapter!!.notifyItemRangeChanged(counter.offset + positionStart, itemCount)
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    adapter!!.notifyItemRangeChanged(counter.offset + positionStart, itemCount, payload)
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    adapter!!.notifyItemRangeInserted(counter.offset + positionStart, itemCount)
                }

                override fun onItemRangeMoved(from: Int, to: Int, itemCount: Int) {
                    // Only single-item moves are forwarded, with from and to shifted by the
                    // offset. Larger moves refresh the whole adapter.
                    if (itemCount == 1) {
                        adapter!!.notifyItemMoved(counter.offset + from, counter.offset + to)
                    } else {
                        adapter!!.notifyDataSetChanged()
                    }
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    adapter!!.notifyItemRangeRemoved(counter.offset + positionStart, itemCount)
                }
            }
        }
    }
}
