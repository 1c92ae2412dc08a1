package com.vk.lists

/**
 * A source of list items whose changes are reported to RecyclerView observers (DataChangeNotifier).
 */
interface ListDataSource<T>
