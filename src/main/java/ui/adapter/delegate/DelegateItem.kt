package ui.adapter.delegate

/**
 * Единица адаптера. Заточена под использование в составных (делегатных) адаптерах.
 */
interface DelegateItem {

    /**
     * Возвращает уникальное число для адаптера.
     */
    val itemId: Number get() = 0
}
