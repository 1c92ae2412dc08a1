package com.vk.im.ui.views.msg.bubble

/**
 * Which part of a message group a bubble draws; a lone message is the full bubble.
 */
enum class MsgBubblePart {
    FULL,
}
