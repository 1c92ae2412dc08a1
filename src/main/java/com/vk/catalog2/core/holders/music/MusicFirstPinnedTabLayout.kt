/*
 * Music form of FirstPinnedTabLayout: it supplies its own tab layout resource and leaves the
 * pinned-tab padding hook empty.
 */
package com.vk.catalog2.core.holders.music

import android.content.Context
import android.util.AttributeSet
import catalogres.Layouts
import com.google.android.material.tabs.TabLayout
import com.vk.catalog2.core.holders.video.view.FirstPinnedTabLayout
import com.vk.core.view.VKTabLayout

class MusicFirstPinnedTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FirstPinnedTabLayout(context, attrs, defStyleAttr) {

    /**
     * The base class asks for this resource when it builds the tabs.
     */
    override fun getLayoutResId(): Int {
        return Layouts.musicFirstPinnedTabs
    }

    /**
     * The body is empty, so the music tabs get no padding change for any tab.
     */
    override fun adjustPinnedTabsPadding(
        current: VKTabLayout,
        currentTab: TabLayout.Tab
    ) {
        // noop
    }
}
