/*
 * Holds the fixed message actions of the translation feature, plus id checks and a patch built on
 * them. Actions are matched by id alone: 1 is translate, 2 is original, 3 is change.
 */
package com.vk.im.ui.components.message_translate.feature.helpers

import items.MessageAction
import res.R

object TranslateActions {

    private val TRANSLATE_ACTION = MessageAction(
        id = 1,
        icon = R.drawable.vkim_ic_translate_24,
        R.string.vkim_message_translate_action_translate,
    )

    private val ORIGINAL_ACTION = MessageAction(
        id = 2,
        icon = R.drawable.vkim_ic_original_24,
        R.string.vkim_message_translate_action_original,
    )

    /**
     * Public, but left out of getActions and created hidden.
     */
    val CHANGE_ACTION = MessageAction(
        id = 3,
        icon = R.drawable.ic_change_24,
        R.string.vkim_action_change_translate_settings,
        isVisible = false,
    )


    private val ACTIONS = listOf(TRANSLATE_ACTION, ORIGINAL_ACTION)

    fun getActions(): List<MessageAction> {
        return ACTIONS
    }

    fun isTranslateAction(actionId: Int): Boolean {
        return TRANSLATE_ACTION.id == actionId
    }

    fun isOriginalAction(actionId: Int): Boolean {
        return ORIGINAL_ACTION.id == actionId
    }

    /**
     * Targets the original action, id 2, with CHANGE_ACTION. A new patch is made on each call, but
     * it holds the same shared action constants.
     */
    fun createChangePatch(): ActionsPatch {
        return ActionsPatch.Changed(
            MessageTranslateActionsChangePatch(
                currentActionId = ORIGINAL_ACTION.id,
                newAction = CHANGE_ACTION,
            )
        )
    }
}
