package app.stat.event

/**
 * Implementations decide per event; T is the type of event checked.
 */
interface ItemFilter<T> {
    /**
     * @return {@code true} если событие подходит под фильтр
     */
    fun matches(event: T): Boolean
}
