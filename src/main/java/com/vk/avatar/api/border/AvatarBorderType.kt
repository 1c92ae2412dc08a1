package com.vk.avatar.api.border

/**
 * Основные типы границ аватаров.
 */
public enum class AvatarBorderType {

    /** Круглая граница */
    CIRCLE,

    /** Шестиугольная граница */
    HEXAGON;
}
