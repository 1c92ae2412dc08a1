/*
 * View that inflates the popup layout into itself as soon as it is built and keeps references to
 * its close button and content area. setText puts in the message and shows the popup, and dismiss
 * hides it again.
 */
package com.vk.dratavan.ui.vkvideopopup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import res.R
import popup.PopupParams

@SuppressLint("ViewConstructor")
class OpenVkVideoPopupView @JvmOverloads constructor(
    context: Context,
    params: PopupParams? = null
) : FrameLayout(context) {

    @JvmField
    var closeButton: View? = null

    @JvmField
    var contentLayout: LinearLayout? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.open_vk_video_popup, this, true)
        bindViews()
    }

    fun bindViews() {
        closeButton = findViewById(R.id.close_button)
        contentLayout = findViewById(R.id.content_layout)

        // Clicks are consumed without any further action
        closeButton?.setOnClickListener { }
        // Attaching a listener makes each view clickable, so taps land here instead of reaching
        // views beneath the popup.
        contentLayout?.setOnClickListener { }
    }

    fun dismiss() {
        // GONE also frees the layout space the popup occupied.
        visibility = View.GONE
    }

    fun setText(text: String){
        // Assumes the inflated layout contains a TextView with this id.
        findViewById<TextView>(R.id.popup_text).text = text
        visibility = View.VISIBLE
    }
}
