package ui.adapter.delegate

import android.view.ViewGroup

/**
 * Класс-делегат для работы с конкретными итемами.
 * Состоит из двух частей: фабрика холдера и предикат на итем.
 */
abstract class ItemDelegate<T : DelegateItem> {

    /**
     * The default ignores payloads and rebinds the whole item. Override it to apply partial
     * updates from payloads.
     */
    open fun bind(holder: DelegateViewHolder<T>, item: T, payloads: List<Any>) {
        holder.bind(item)
    }

    abstract fun createViewHolder(parent: ViewGroup): DelegateViewHolder<out T>

    /**
     * Возвращает true, если делегат обрабатывает указанный [item].
     */
    abstract fun matches(item: DelegateItem): Boolean
}
