package com.vk.core.view.components.subnavigation

/**
 * Contract for a host that takes control of subnavigation buttons and reports appearance changes.
 */
interface SubnavigationBarHost {

    /**
     * Подписаться на аппирансы кнопок navigation bar
     */
    fun setAppearanceListener(listener: AppearanceListener)

    /**
     * Получить состояние аппиарнса
     */
    fun getAppearance(): SubnavigationBarAppearance

    /**
     * Добавить кнопку navigation bar под контроль хоста
     */
    fun bindButton(button: SubnavigationButton)

    /**
     * Подписка
     */
    fun interface AppearanceListener {
        // Receives the new appearance whenever it changes.
        fun onAppearanceChanged(appearance: SubnavigationBarAppearance)
    }
}
