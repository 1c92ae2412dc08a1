/*
 * Contract for a single operation applied to a View.
 */
package com.vk.core.ui.themes

import android.view.View

interface ViewThemeCallback {
    fun apply(view: View)
}
