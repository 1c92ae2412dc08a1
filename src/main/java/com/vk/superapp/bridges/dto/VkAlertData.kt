package com.vk.superapp.bridges.dto

/**
 * An alert the kit asks the host to show: a dialog with up to three buttons, or a list of actions.
 */
sealed class VkAlertData {

    data class Dialog(
        val title: String?,
        val message: String?,
        val type: DialogType,
        val positive: Action? = null,
        val negative: Action? = null,
        val neutral: Action? = null,
    ) : VkAlertData()

    data class ActionList(
        val title: String?,
        val actions: List<Action>,
    ) : VkAlertData()

    /**
     * A button or list item; [payload] tells the caller which one was chosen.
     */
    data class Action(
        val title: String,
        val payload: Any? = null,
    )

    enum class DialogType {
        CONFIRMATION,
    }
}
