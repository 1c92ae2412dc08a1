/*
 * Two kinds of update to a list of MessageAction: a full replacement list, or one change patch.
 */
package com.vk.im.ui.components.message_translate.feature.helpers

import items.MessageAction

sealed class ActionsPatch {

    class Replaced(
        val actions: List<MessageAction>
    ): ActionsPatch()

    class Changed(
        val patch: MessageTranslateActionsChangePatch
    ): ActionsPatch()
}
