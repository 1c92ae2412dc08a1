package com.vk.core.ui.bottomsheet

import android.content.Context

data class MenuBottomSheetAction(
    val id: Int,
    val iconResId: Int = 0,
    val nameResId: Int = 0,
    val name: String? = null,
    val ordinal: Int,
    val isHighlighted: Boolean = false,
    val iconColor: Int = 0,
    val textColor: Int = 0,
    val isShowOnboarding: Boolean = false,
    val shouldHideActionIcon: Boolean = false
) {

    /**
     * Same as the primary constructor with name left null, so the title always comes from
     * nameResId.
     */
    constructor(
        id: Int,
        iconResId: Int = 0,
        nameResId: Int = 0,
        ordinal: Int,
        isHighlighted: Boolean = false,
        iconColor: Int = 0,
        textColor: Int = 0,
        isShowOnboarding: Boolean = false,
        shouldHideActionIcon: Boolean = false
    ) : this(
        id,
        iconResId,
        nameResId,
        null,
        ordinal,
        isHighlighted,
        iconColor,
        textColor,
        isShowOnboarding,
        shouldHideActionIcon
    )

    /**
     * Action title.
     *
     * @param context is context for resolving a string resource.
     * @return the name of the action. If no [name] is passed, the action name will be took from
     * resources.
     */
    fun getTitle(context: Context): String {
        // An empty name counts as absent. With neither name nor nameResId set, the title is an
        // empty string rather than an error.
        if (name.isNullOrEmpty()) {
            return if (nameResId != 0) {
                context.getString(nameResId)
            } else {
                ""
            }
        }
        return name
    }

}
