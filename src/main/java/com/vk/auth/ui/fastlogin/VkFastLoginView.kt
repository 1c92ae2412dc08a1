package com.vk.auth.ui.fastlogin

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.extensions.setVisible
import com.vk.tv.R

/**
 * The fast sign-in block of the sign-in screens. When its host allows it, it offers to sign in
 * another way; a tap on that button goes to the [Callback].
 */
class VkFastLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** What the host does when the user chooses another way to sign in. */
    interface Callback {
        fun onAnotherWayAuth()
    }

    private var callback: Callback? = null

    private val anotherWayButton = TextView(context).apply {
        setText(R.string.vk_fast_login_another_way)
        isFocusable = true
        setOnClickListener { callback?.onAnotherWayAuth() }
    }

    init {
        orientation = VERTICAL
        addView(anotherWayButton)
        setAnotherWayAuth(false)
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /** Shows the button for signing in another way, or hides it. */
    fun setAnotherWayAuth(enabled: Boolean) {
        anotherWayButton.setVisible(enabled)
    }
}
