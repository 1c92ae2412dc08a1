/*
 * Supplies the music layout resource to FirstPinnedTabLayout and turns its pinned-tab padding hook
 * into a no-op.
 */
package com.vk.catalog2.feature.music.holders

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.vk.catalog2.common.ui.core.video.view.FirstPinnedTabLayout
import com.vk.core.view.VKTabLayout
import music.MusicLayouts

class MusicFirstPinnedTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FirstPinnedTabLayout(context, attrs, defStyleAttr) {

    override fun getLayoutResId(): Int {
        return MusicLayouts.music_first_pinned_tab_layout
    }

    // Pinned tabs keep their padding unchanged
    override fun adjustPinnedTabsPadding(tabLayout: VKTabLayout, tab: TabLayout.Tab) {
    }
}
