/*
 * When the poll view is attached, shows its actions only if canShowActions allows it, otherwise
 * uses GONE. On detach, dismisses any open menu.
 */
package com.vk.stories.design.view.polls

import android.view.View

class AttachStateListener(
    private val pollView: AbstractPollView
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) = pollView.actions.setVisibility(if (pollView.canShowActions()) View.VISIBLE else View.GONE)

    override fun onViewDetachedFromWindow(v: View) {
        pollView.currentMenu?.dismiss()
    }
}
