/*
 * Binds the refresh button, with progress and the enabled state following isLoading; a tap shows
 * progress and disables the button before calling onRefreshClick.
 */
package com.vk.stickers.keyboard.navigation

import android.view.ViewGroup
import app.resources.R
import app.list.BaseViewHolder
import com.vk.core.view.ProgressButton
import com.vk.extensions.setClickListener

class RefreshButtonViewHolder(
    group: ViewGroup,
    private val listener: KeyboardNavigationAdapter.PackSelectionListener
) :
    BaseViewHolder<KeyboardRefreshButtonItem>(R.layout.stickers_refresh_button_holder, group) {

    private val button = itemView.findViewById<ProgressButton>(R.id.button)

    override fun bind(item: KeyboardRefreshButtonItem) {
        button.showProgress(item.isLoading)
        button.isEnabled = !item.isLoading

        // Disabling before the callback blocks repeat taps until a rebind with isLoading false
        // turns the button back on.
        button.setClickListener {
            button.showProgress(true)
            button.isEnabled = false
            listener.onRefreshClick()
        }
    }
}
