/*
 * Base holder for delegate adapters. Subclasses must implement bind, may override the empty
 * attach, detach and recycle hooks, and get the Context from itemView.
 */
package ui.adapter.delegate

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Сценарий конкретной view.
 */
abstract class DelegateViewHolder<T : DelegateItem>(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    open fun onAttach() {}

    open fun onDetach() {}

    open fun onRecycled() {}

    val context: Context
        get() = itemView.context

    abstract fun bind(item: T)
}
