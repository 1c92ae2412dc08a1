/*
 * Claims any item whose runtime class is itemClass or a subtype of it, and builds its holders with
 * the given factory.
 */
package ui.adapter.delegate

import android.view.ViewGroup

/**
 * Делегат, сопоставляющий итемы по классу (instance of).
 */
@Suppress("USELESS_CAST")
class ClassMatchDelegate<T : DelegateItem>(
    private val itemClass: Class<*>,
    private val factory: (parent: ViewGroup) -> DelegateViewHolder<T>,
) : ItemDelegate<T>() {

    override fun createViewHolder(parent: ViewGroup) = factory(parent)

    override fun matches(item: DelegateItem) = itemClass.isAssignableFrom(item.javaClass)
}
