/*
 * Contract for processing a view together with an AttributeSet describing it.
 */
package com.vk.core.ui.themes

import android.util.AttributeSet
import android.view.View

interface AttributeViewHandler {

    fun handle(view: View, attrs: AttributeSet)
}
