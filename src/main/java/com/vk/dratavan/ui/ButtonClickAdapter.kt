/*
 * Wraps a no-argument callback as a View handler, ignoring the clicked View.
 */
package com.vk.dratavan.ui

import android.view.View

class ButtonClickAdapter(private val buttonClickCallback: () -> Unit) : (View) -> Unit {
    override fun invoke(it: View) {
        buttonClickCallback()
    }
}
