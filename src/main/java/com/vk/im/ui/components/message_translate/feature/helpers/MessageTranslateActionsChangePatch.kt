/*
 * Pairs an existing action's id with the new MessageAction for it.
 */
package com.vk.im.ui.components.message_translate.feature.helpers

import items.MessageAction

data class MessageTranslateActionsChangePatch(
    val currentActionId: Int,
    val newAction: MessageAction,
)
