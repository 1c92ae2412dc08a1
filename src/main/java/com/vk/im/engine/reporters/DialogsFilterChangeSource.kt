package com.vk.im.engine.reporters

/**
 * Тип источника, в результате которого произошла смена фильтра списка диалогов
 */
enum class DialogsFilterChangeSource {
    /**
     * Смена произошла через селектор
     */
    SELECTOR,

    /**
     * Смена произошла через BottomNavigation
     */
    BOTTOM_NAVIGATION,

    /**
     * Смена произошла через переключение фильтра с непустым списком до переключения
     */
    LIST_WITH_ITEMS,

    /**
     * Смена произошла через переключение фильтра с пустым списком до переключения
     */
    LIST_EMPTY
}
