package com.vk.lists

/**
 * A source of list items whose changes are reported to RecyclerView observers (DataChangeNotifier).
 */
interface ListDataSource<T> {
    fun getItems(): List<T>

    fun clear()

    fun addAll(items: List<T>)

    fun setItems(items: @JvmSuppressWildcards List<T>)

    fun indexOf(item: T): Int

    fun add(item: T)

    fun insert(position: Int, item: T)

    fun getItem(position: Int): T?
}
