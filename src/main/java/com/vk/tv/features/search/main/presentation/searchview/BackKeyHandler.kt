/*
 * Forwards a KeyPressed action when an incoming event matches one fixed value, and never reports
 * the event as handled.
 */
package com.vk.tv.features.search.main.presentation.searchview

import com.vk.tv.features.search.main.presentation.KeyPressed
import d1.b_2
import d1.c_2
import d1.d_2

internal class BackKeyHandler(
    private val action: (KeyPressed) -> Unit,
) : (b_2) -> Boolean {
    /**
     * The result of onKeyEvent is ignored, so invoke returns false whether or not the action
     * fired.
     */
    override fun invoke(event: b_2): Boolean {
        onKeyEvent(event)
        return false
    }

    private fun onKeyEvent(event: b_2): Boolean {
        if (d_2.b(event) == c_2.a.a()) {
            action.invoke(KeyPressed)
        }
        return false
    }
}
