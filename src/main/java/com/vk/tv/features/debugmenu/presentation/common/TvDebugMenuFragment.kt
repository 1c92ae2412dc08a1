/*
 * Debug menu screen shown inside a menu host. It reloads its data with a Load action on every
 * resume and whenever the host menu collapses, and it keeps its left padding in step with the host
 * menu's width. The starting padding comes from the INIT_PADDING_ARG argument, after which
 * MenuHelper updates it as the width changes.
 */
package com.vk.tv.features.debugmenu.presentation.common

import android.os.Bundle
import android.view.View
import com.vk.tv.features.menu.presentation.domain.MenuHelper
import com.vk.tv.features.menu.presentation.domain.MenuHost
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleListener
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.features.debugmenu.presentation.common.DebugMenuAction as TvDebugMenuAction

internal class TvDebugMenuFragment : BaseTvDebugMenuFragment(), TvMenuVisibleListener {

    override fun onMenuVisibleStateChanged(state: TvMenuVisibleState) {
        when (state) {
            TvMenuVisibleState.COLLAPSED -> {
                sendAction(TvDebugMenuAction.Load)
            }

            else -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        sendAction(TvDebugMenuAction.Load)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the value is 0, and getInt also returns 0 for a missing key, so the
        // default left padding is 0.
        val initPadding = arguments?.getInt(INIT_PADDING_ARG) ?: 0
        view.setPadding(initPadding, view.paddingTop, view.paddingRight, view.paddingBottom)

        (parentFragment as? MenuHost)?.let {
            MenuHelper.observeMenuWidth(this, it, ::onMenuWidthChange)
        }
    }

    private fun onMenuWidthChange(value: Int) {
        // view is null once the view has been destroyed, and then the change is dropped. Only the
        // left padding is replaced; the other three sides are kept.
        view?.let { it.setPadding(value, it.paddingTop, it.paddingRight, it.paddingBottom) }
    }

    companion object {
        private const val INIT_PADDING_ARG = "init_padding_arg"
    }
}
