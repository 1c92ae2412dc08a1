package com.vk.tv.features.menu.presentation.domain

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

object MenuHelper {

    /**
     * Passes every menu width of the host to the listener for as long as the owner lives. The
     * listener also gets the current width first, since the host keeps it in a StateFlow.
     */
    fun observeMenuWidth(
        lifecycleOwner: LifecycleOwner,
        menuHost: MenuHost,
        listener: (Int) -> Unit,
    ) {
        lifecycleOwner.lifecycleScope.launch {
            menuHost.getPaddingFlow().collect { width ->
                listener(width)
            }
        }
    }
}
