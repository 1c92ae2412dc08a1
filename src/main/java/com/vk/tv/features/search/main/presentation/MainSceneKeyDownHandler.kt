/*
 * Key-down callback that unwraps the event with f(), sends SearchIntent.Submit when
 * c_2.e(d_2.b(event), c_2.a.a()) is true, and returns false in every case.
 */
package com.vk.tv.features.search.main.presentation

import android.view.KeyEvent
import w0.b_2
import w0.c_2
import w0.d_2

/**
 * Handles main scene key down events
 */
internal class MainSceneKeyDownHandler(
    private val onAction: (SearchIntent) -> Unit,
) : (b_2) -> Boolean {

    override fun invoke(event: b_2): Boolean = onKeyDown(event.f())

    fun onKeyDown(event: KeyEvent): Boolean {
        if (c_2.e(d_2.b(event), c_2.a.a())) {
            onAction(SearchIntent.Submit)
        }
        return false
    }
}
