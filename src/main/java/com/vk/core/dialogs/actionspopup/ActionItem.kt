package com.vk.core.dialogs.actionspopup

/**
 * Элемент, который нужно отобразить во всплывающем окне
 */
abstract class ActionItem {
    /**
     * Заголовок элемента
     */
    abstract fun getTitle(): String
}
