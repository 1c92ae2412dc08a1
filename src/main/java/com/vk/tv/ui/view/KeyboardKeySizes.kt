package com.vk.tv.ui.view

import com.vk.core.util.Screen

/**
 * Определения размеров для клавиатуры
 */
object KeyboardKeySizes {

    /**
     * Computed once on first access of this object and shared by every key; derived from 36 dp.
     */
    val size = Screen.dp(36)

}
