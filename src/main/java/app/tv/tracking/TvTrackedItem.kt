package app.tv.tracking

/**
 * Элемент контента с позицией для трекинга.
 *
 * @property content контент для трекинга.
 * @property position позиция; при отрицательной позиции трек не отправляется.
 */
data class TvTrackedItem<out T>(val content: T, val position: Int)
