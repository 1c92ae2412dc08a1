package com.vk.tv.presentation.common.compose.components.focus

/**
 * Ключ для фокусирования на нужных элементах.
 */
public interface FocusKey
