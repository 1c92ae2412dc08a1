package com.vk.avatar.api.border

/**
 * Состояние рамки вокруг аватарки для рендеринга.
 */
public enum class AvatarBorderState {

    /** Рамка отсутствует */
    NONE,

    /** Используется при загрузке истории */
    STORY_UPLOAD,

    /** Используется для новых, но еще не просмотренных историй */
    STORY_NEW,

    STORY_LIVE,

    /** Используется для просмотренных историй */
    STORY_SEEN,

    /** Используется для обозначения ошибочных историй */
    STORY_ERROR,

    /** Используется для обозначения промо историй */
    STORY_PROMO,

    STORY_NEW_PURPLE,

    STORY_NEW_ORANGE,

    STORY_GARLAND_PURPLE,

    STORY_GARLAND_BLUE;
}
