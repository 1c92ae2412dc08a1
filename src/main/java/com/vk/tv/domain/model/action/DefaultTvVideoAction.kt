/*
 * Picks the action's default option from its options list using a stored index.
 */
package com.vk.tv.domain.model.action

import kotlinx.parcelize.Parcelize

@Parcelize
private class DefaultTvVideoAction(
    val defaultOptionIndex: Int,
    override val id: TvVideoActionId,
    override val options: List<TvVideoActionOption>,
) : TvVideoAction {

    /**
     * Throws IndexOutOfBoundsException when defaultOptionIndex lies outside options.
     */
    override val defaultOption: TvVideoActionOption
        get() = this.options[defaultOptionIndex]
}
