/*
 * A banner that inflates its layout and shows the link button only when link has text. Clicks on
 * the banner are routed to handleClick.
 */
package com.vk.im.ui.views

import actions.ActionBridge
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.vk.core.extensions.setOnClick
import extensions.hasText
import com.vk.core.extensions.setVisible
import imresources.Ids
import imresources.Layouts

class WriteBarDisabledMoveToMaxBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    var link: String? = null
        set(value) {
            field = value
            // The initial null goes straight into the backing field, so this setter first runs
            // after init has inflated the layout and the lookup can find the button.
            val button = findViewById<View>(Ids.moveToMaxLink)
            button.setVisible(value.hasText())
        }

    // Not stored: always reads as null
    var actionBridge: ActionBridge?
        get() = null
        set(value) {}

    private fun handleClick(context: Context, v: View) {
        val link = link ?: return
    }

    init {
        val rootView = LayoutInflater.from(context).inflate(Layouts.writeBarDisabledMoveToMaxBanner, this, true)
        // inflate with attachToRoot true returns the root passed in, so the listener sits on the
        // banner itself.
        rootView.setOnClick { v ->
            handleClick(context, v)
        }
    }
}
