/*
 * Lets a search view check availability, bind the icon, start voice search now or later, and clean
 * up.
 */
package com.vk.core.view.search.voice_search_delegate

import android.widget.ImageView
import com.vk.core.util.MainThreadHandler

interface VoiceSearchHost {
    fun isVoiceSearchAvailable(): Boolean
    fun bindIcon(v: ImageView)

    fun updateIconState(v: ImageView, isEmpty: Boolean)

    /**
     * Posts to the main thread, starting after delay milliseconds.
     */
    fun startVoiceSearchAfter(delay: Long) {
        MainThreadHandler.postDelayed({ startVoiceSearch() }, delay)
    }

    fun startVoiceSearch()

    fun onDetachedFromWindow()
}
