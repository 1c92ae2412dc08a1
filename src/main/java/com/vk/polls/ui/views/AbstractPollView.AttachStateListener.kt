/*
 * Keeps a poll view's actions in step with the window. On attach, the actions view is shown or set
 * to GONE according to shouldShowActions. On detach, any open popup menu is dismissed.
 */
package com.vk.polls.ui.views

import android.view.View
import android.widget.PopupMenu

class AttachStateListener(val pollView: AbstractPollView) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {
            val visibility = if (pollView.shouldShowActions()) View.VISIBLE else View.GONE
            pollView.actions.visibility = visibility
        }

        override fun onViewDetachedFromWindow(v: View?) {
            pollView.currentMenu?.dismiss()
        }
    }
