package com.vk.im.engine.models.dialogs

/**
 * Which dialogs a dialogs list shows. MAIN is the main list (the filter used when none is chosen).
 */
enum class DialogsFilter {
    MAIN
}
