/*
 * Shows a voice search icon on an ImageView and starts or detaches voice search through
 * CommonButtonImpl, always using target when set and fallbackTarget otherwise. A LifecycleHandler
 * for the hosting activity is obtained 200 ms after construction on the main thread, and both
 * starting and detaching need it. Availability is computed once and cached.
 */
package com.vk.core.view.search.voice_search_delegate

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.clicktrack.ClickListener
import com.vk.core.extensions.findActivity
import com.vk.core.extensions.setEndPadding
import com.vk.core.extensions.setSafeClickListener
import com.vk.core.extensions.setStartPadding
import com.vk.core.extensions.show
import com.vk.core.util.MainThreadHandler
import com.vk.core.util.Screen
import com.vk.core.widget.LifecycleHandler
import com.vk.stat.scheme.SchemeStat.TypeClickItem
import icons.DrawableResources
import strings.LoginViewState
import voicesearch.CommonButtonImpl
import voicesearch.SearchTarget

class VoiceSearchDelegate(
    private val context: Context,
    private val fallbackTarget: SearchTarget,
    private val target: SearchTarget?,
    private val clickListener: View.OnClickListener
) : VoiceSearchHost {
    private var lifecycleHandler: LifecycleHandler? = null
    private val availableLazy = lazy {
        CommonButtonImpl.instance().isAvailable(context)
    }

    init {
        // Until this posted call runs, lifecycleHandler stays null.
        MainThreadHandler.postDelayed({ attachLifecycleHandler() }, 200L)
    }

    private fun attachLifecycleHandler() {
        val activity = context.findActivity()
        // Only a live activity gets a handler; otherwise lifecycleHandler stays null and start and
        // detach do nothing.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            lifecycleHandler = LifecycleHandler.obtain(activity)
        }
    }

    override fun startVoiceSearch() {
        // Evaluates to null when no handler is attached, so the voice search call is skipped
        // silently.
        val retryBlock: () -> Unit? = {
            lifecycleHandler?.let {
                CommonButtonImpl.instance().startVoiceSearch(it, target ?: fallbackTarget)
            }
        }

        // The lifecycle handler is attached with a delay, so wait for it once if it is not there yet
        if (lifecycleHandler == null) {
            // Retried only once: if the handler is still null after 200 ms, the start request is
            // dropped.
            MainThreadHandler.postDelayed({ retryBlock() }, 200L)
        } else {
            retryBlock()
        }
    }

    override fun bindIcon(view: ImageView) {
        view.show()
        view.setImageResource(DrawableResources.ic_voice_search)
        view.contentDescription = view.context.getString(LoginViewState.voice_search)

        view.setStartPadding(Screen.dp(2))
        view.setEndPadding(Screen.dp(2))

        // On click, the ClickListener base handling runs first, then the caller's listener, then
        // voice search.
        view.setSafeClickListener(object : ClickListener(TypeClickItem.Subtype.VOICE_SEARCH_ICON) {
            override fun onClick(v: View) {
                super.onClick(v)
                clickListener.onClick(v)
                startVoiceSearch()
            }
        })
    }

    override fun isVoiceSearchAvailable(): Boolean {
        // The first call queries CommonButtonImpl; later calls return the cached result.
        return availableLazy.value
    }

    /**
     * Deliberately a no-op; the icon never changes state here.
     */
    override fun updateIconState(view: ImageView, enabled: Boolean) = Unit

    override fun onDetachedFromWindow() {
        lifecycleHandler?.let {
            CommonButtonImpl.instance().detach(it, target ?: fallbackTarget)
        }
    }
}
