/*
 * A delegate adapter that diffs on the calling thread. Each assignment to items swaps in the new
 * list, runs DiffUtil against the previous one and dispatches the resulting insert, remove, move
 * and change events to the adapter itself.
 */
package ui.adapter.delegate

import androidx.recyclerview.widget.DiffUtil

open class DiffingItemAdapter: BaseItemAdapter(hasStableIds = false) {

    override var items: List<DelegateItem> = emptyList()
        set(value) {
            val old = field
            // The field is replaced before dispatch, so the adapter already reports the new list
            // when the notifications arrive.
            field = value
            val diff = DiffUtil.calculateDiff(DiffCallback(old, value))
            diff.dispatchUpdatesTo(this)
        }

    /**
     * Колбек дифа. Для любых изменений отдаёт один и тот же [payload].
     */
    class DiffCallback(
        private val oldItems: List<DelegateItem>,
        private val newItems: List<DelegateItem>,
    ): DiffUtil.Callback() {
        /**
         * One marker object is shared across the whole diff, so every changed item is dispatched
         * with a non-null payload rather than none.
         */
        private val payload = Any()

        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return oldItem.javaClass == newItem.javaClass && oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
            return payload
        }
    }
}
