package app.tv.tracking

/**
 * Отправляет в статистику только те элементы, которые ещё не были отправлены.
 *
 * @param T тип контента для трекинга.
 */
internal abstract class TrackedItemStore<T> {

    private var seenKeys: Set<String> = emptySet()

    /**
     * Отправить на статистику все новые [items].
     */
    fun track(items: List<TvTrackedItem<T>>) {
        // Keys are checked against the set as it was before this call, so duplicate keys within
        // one list are all sent.
        val newItems = items.filterNot { keyOf(it) in seenKeys }
        newItems.forEach { send(it) }

        // Null keys are never stored, so those items pass the filter and are sent again on every
        // call.
        seenKeys = seenKeys + newItems.mapNotNull { keyOf(it) }
    }

    /**
     * Ключ, по которому элемент считается уже отправленным.
     *
     * @return если null, то отправка не запоминается.
     */
    protected abstract fun keyOf(item: TvTrackedItem<T>): String?

    /**
     * Отправить элемент.
     */
    protected abstract fun send(content: TvTrackedItem<T>)
}
