/*
 * Each click sends AddText(" "), a single space character, to onAction.
 */
package com.vk.tv.features.search.main.presentation

internal class SpaceInputClickHandler(
    private val onAction: (SearchIntent) -> Unit,
) : () -> Unit {
    override fun invoke() = onClick()

    fun onClick() {
        onAction(AddText(" "))
    }
}
