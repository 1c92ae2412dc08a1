/*
 * A frame with a translucent background that holds a ViewPager of stickers. load fills the adapter
 * and jumps to the index; when the popup-stickers feature is on, it also overlays a
 * PopupStickerView that plays the current sticker's popup animation. dismiss empties the adapter.
 * startShow does nothing, and startDismiss runs its callback at once with no animation.
 */
package com.vk.stickers.longtap

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import app.di.providers.ComponentRegistry
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.ColorUtils
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerListItem
import com.vk.stickers.popup.PopupStickerView
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import resources.ThemeAttrs

internal class StickerSimpleLongtapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), LongtapView {

    private val viewPager: ViewPager
    private val adapter: LongtapStickerPagerAdapter
    private var popupSticker: PopupStickerView? = null

    override val view: View
        get() = this

    init {
        isFocusable = false
        isFocusableInTouchMode = false
        // Uses the theme's surface color at alpha 0.48f.
        setBackgroundColor(ColorUtils.withAlpha(ThemeUtils.resolveColor(context, ThemeAttrs.surface), 0.48f))
        this.viewPager = ViewPager(context)
        this.viewPager.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        viewPager.overScrollMode = View.OVER_SCROLL_NEVER
        // Popup playback inside the pager is turned off here, so the overlay added in load is what
        // shows popup animations.
        this.adapter = LongtapStickerPagerAdapter(ComponentRegistry.stickerRepository, playPopupEnabled = false)
        viewPager.adapter = this.adapter
        addView(viewPager)
    }

    override fun dismiss() {
        adapter.setStickers(emptyList())
    }

    override fun startShow(anchor: View) {}

    override fun startDismiss(onDismissed: Runnable) {
        onDismissed.run()
    }

    override fun load(
        data: List<StickerListItem>,
        currentIndex: Int
    ) {
        adapter.setStickers(data)
        // false jumps straight to the page without a smooth scroll.
        viewPager.setCurrentItem(currentIndex, false)
        // The size check guards data[currentIndex]; an index out of range leaves any existing
        // overlay as it is.
        if (FeatureToggles.isEnabled(Features.Type.FEATURE_VAS_POPUP_STICKERS) && currentIndex < data.size) {
            val displayedSticker = data[currentIndex]
            if (displayedSticker is StickerItem && displayedSticker.hasPopupAnimation()) {
                // The old overlay is stopped and removed before a new one is added, so only the
                // newest one stays attached.
                popupSticker?.stop()
                removeView(popupSticker)
                popupSticker = PopupStickerView(this.context)
                addView(popupSticker)
                displayedSticker.popupStickerAnimation?.let { popupSticker?.setPopupStickerAnimation(it, true) }
            } else {
                // For a sticker without a popup animation, the overlay is stopped and detached,
                // but the field still holds it.
                popupSticker?.stop()
                removeView(popupSticker)
            }
        }
    }
}
