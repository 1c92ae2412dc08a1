package com.vk.im.ui.components.viewcontrollers.msg_send

/**
 * Причина, по которой попапы скрываются
 */
enum class MsgSendHidePopupsReason {
    /**
     * Прокрутка
     */
    SCROLL,

    /**
     * Другая причина
     */
    OTHER
}
