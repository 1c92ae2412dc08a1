/*
 * Hosts a full-size ViewPager of stickers behind the StickerDetailsView contract. load fills the
 * pager's adapter and jumps to a page, and dismiss empties it. Show and dismiss happen at once,
 * with no transition. The listener, user and autoplay settings set through the contract are only
 * stored here for reading.
 */
package com.vk.stickers.longtap

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import app.di.providers.ComponentRegistry
import com.vk.dto.stickers.StickerListItem
import com.vk.stickers.ContextUser
import stickerkit.AutoPlaySettings

/**
 * The long-tap sticker pager with its actions: the presenter's menu listener gets the actions on
 * the sticker shown, for the chat's user.
 */
internal class StickerDetailsLongtapView(context: Context) : FrameLayout(context), StickerDetailsView {
    private val viewPager = ViewPager(context)
    private val adapter = LongtapStickerPagerAdapter(ComponentRegistry.stickerRepository)
    var menuListener: StickerMenuListener? = null
        private set
    var contextUser: ContextUser? = null
        private set
    var autoPlaySettings: AutoPlaySettings? = null
        private set

    override val view: View
        get() = this

    init {
        viewPager.adapter = adapter
        // Added once in init, so the pager fills the frame and already has its adapter before any
        // load call.
        addView(viewPager, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun setMenuListener(listener: StickerMenuListener) {
        menuListener = listener
    }

    override fun setContextUser(user: ContextUser) {
        contextUser = user
    }

    override fun setStickerChecker(autoPlaySettings: AutoPlaySettings) {
        this.autoPlaySettings = autoPlaySettings
    }

    override fun dismiss() {
        // An empty list leaves the pager with no pages until the next load.
        adapter.setStickers(emptyList())
    }

    override fun startShow(anchor: View) {}

    override fun startDismiss(onDismissed: Runnable) {
        // There is no dismiss animation: the callback runs before this method returns.
        onDismissed.run()
    }

    override fun load(data: List<StickerListItem>, currentIndex: Int) {
        adapter.setStickers(data)
        // Stickers reach the adapter first, so currentIndex points into the new list. false
        // switches without a scroll, so load(five stickers, 3) opens straight on the fourth.
        viewPager.setCurrentItem(currentIndex, false)
    }
}
