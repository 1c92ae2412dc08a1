/*
 * Custom view that inflates the layout named by layoutId. It looks up a primary and a secondary
 * button and puts click handlers on them and on the avatar view.
 */
package com.vk.im.ui.components.group.vc

import android.content.Context
import android.util.AttributeSet
import com.vk.extensions.setOnClick
import com.vk.im.ui.views.BaseCustomView
import com.vk.im.ui.views.buttons.TextImageButton
import app.holder2.IdRes
import app.holder2.LayoutRes

class GroupProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseCustomView(context, attrs, defStyle) {
    interface Callback

    val primaryButton: TextImageButton
    val secondaryButton: TextImageButton
    override val layoutId: Int
        get() = LayoutRes.groupProfileView

    // Always null; assigned values are not kept
    var callback: Callback?
        get() = null
        set(value) {}

    /**
     * The buttons are taken from the inflated layout. If an id is missing, findViewById returns
     * null and the non-null property assignment fails.
     */
    init {
        primaryButton = findViewById(IdRes.primaryButton)
        setOnClick(primaryButton) {
            callback
        }

        secondaryButton = findViewById(IdRes.secondaryButton)
        setOnClick(secondaryButton) {
            callback
        }

        setOnClick(avatarView) {
            callback
        }
    }
}
