package com.vk.superapp.browser.internal.commands.controller

/**
 * The commands that a mini app's bridge methods hand their work to.
 */
enum class VkUiCommand {
    PHONE,
    EMAIL,
    GEO,
    STORAGE_GET,
    STORAGE_GET_KEYS,
    STORAGE_SET,
    UPDATE_FOLLOWERS_MODE,
    OPEN_CODE_READER,
    OPEN_CONTACTS,
    OPEN_PRIROZO_CAPTURE,
    COMMUNITY_WIDGET_PREVIEW_BOX,
}
