/*
 * Hosts the sticker keyboard page: a sticker grid with a fast scroller and a long-press popup
 * window, all wired together in the initializer. The adapter holds the page data, and public
 * methods push page data, favorites, recents and loader states into it, then scroll the grid to a
 * pack, a NorroLia pack or a recommendation. A visibility tracker listens to scrolling and reports
 * visible selectable packs to the keyboard listener after a throttle. Popup actions and pack
 * visibility also go to the keyboard listener. That listener stays null until setKeyboardListener
 * is called, and every call on it is a safe call, so events before then are dropped.
 */
package com.vk.stickers.keyboard.page

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.Screen
import com.vk.dto.common.id.UserId
import com.vk.dto.hints.HintId
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerStockItem
import com.vk.emoji.FastScroller
import com.vk.stickers.ContextUser
import com.vk.stickers.views.LongtapRecyclerView
import coreutils.findIndex
import coreutils.resolveThemeColor
import hintparams.HintBuilder
import hintstats.HintAnalytics
import keyboard.AnchorViewProvider
import keyboard.KeyboardListener
import keyboarditems.HeaderItem
import keyboarditems.ItemVisibilityCallback
import keyboarditems.PageData
import keyboarditems.StickerListItem
import listitems.ListItem
import longtap.LongtapWindow
import longtap.StickerActionListener
import pageitems.RecentUpdated
import pageitems.StickersUpdated
import stickermodels.Sticker
import stickerscore.StickersManager
import stickersres.KeyboardDimens
import stickersres.LayoutResIds
import stickersres.LongtapWindowConfig
import stickersres.ResourceIds
import stickerstats.SingletonTracker
import suggestions.SuggestionManager
import themes.ActivityContext
import themes.AppContextProvider
import uikit.ThemeAttrs

class StickersKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Assigned once in the initializer from the inflated layout, so any public method is valid
     * right after construction.
     */
    private lateinit var recyclerView: StickersRecyclerView
    private lateinit var fastScroller: FastScroller
    private lateinit var stickersAdapter: StickersAdapter
    private lateinit var longtapWindow: LongtapWindow

    private lateinit var visibilityTracker: VisibilityTracker<ListItem>
    /**
     * Set only through setAttachWindow and read during long-tap handling.
     */
    private var attachWindow: Window? = null
    private var keyboardListener: KeyboardListener? = null

    init {
        val repository = StickersManager.instance.repository

        // An activity context can resolve the theme color directly; any other context defers to
        // the app-wide provider to apply the background.
        if (context is ActivityContext) {
            setBackgroundColor(context.resolveThemeColor(ThemeAttrs.keyboardBackground))
        } else {
            AppContextProvider.instance.applyThemeBackground(this, ThemeAttrs.keyboardBackground)
        }

        // Inflating must happen before the findViewById calls below, which look up children of
        // this layout.
        LayoutInflater.from(context).inflate(LayoutResIds.stickersKeyboardView, this)
        longtapWindow = LongtapWindow(context, LongtapWindowConfig(repository))
        // Most actions block the popup before forwarding to the keyboard listener, and a dismiss
        // only blocks it; the stock action blocks it only when a matching pack is found.
        longtapWindow.setStickerActionListener(object : StickerActionListener {
            override fun onStickerAction(sticker: Sticker) {
                longtapWindow.setBlocked(true)
                keyboardListener?.showStickerPreview(sticker)
            }

            override fun onStickerStockAction(item: Sticker) {
                if (item is StickerItem) {
                    // Finds the stock pack by the sticker's id; a non-StickerItem or an unknown id
                    // does nothing and leaves the popup unblocked.
                    val stockItem = StickersManager.instance.repository.findStockItem(item.id)
                    if (stockItem != null) {
                        keyboardListener?.showPackInfo(stockItem.id)
                        longtapWindow.setBlocked(true)
                    }
                }
            }

            override fun onStickerLongtap(sticker: Sticker) {
                longtapWindow.setBlocked(true)
                // The "longtap" tag is passed to the listener along with a null second argument
                // and false.
                keyboardListener?.sendSticker(sticker, null, false, "longtap")
            }

            override fun onStickerIdLongtap(stickerId: Int) {
                longtapWindow.setBlocked(true)
                keyboardListener?.sendStickerId(stickerId, null, "longtap")
            }

            override fun onLongtapDismiss() {
                longtapWindow.setBlocked(true)
            }
        })

        recyclerView = findViewById(ResourceIds.stickersRecycler)
        fastScroller = findViewById(ResourceIds.fastScroller)
        // The adapter holds callbacks into this view for hint clicks and for hiding the prirozo
        // promo.
        stickersAdapter = StickersAdapter(context, repository.getStickerSource(), ::onHintClicked, ::hidePrirozoPromo)
        // The adapter is attached first because the long-tap callbacks and the fast scroller below
        // both take it as a dependency.
        recyclerView.setAdapter(stickersAdapter)
        recyclerView.setLongtapListener(LongtapCallbacks(recyclerView, stickersAdapter, longtapWindow))

        fastScroller.setRecyclerView(recyclerView, stickersAdapter)
        fastScroller.setTrackColorAttr(ThemeAttrs.scrollerTrack)
        fastScroller.setHandleColorAttr(ThemeAttrs.scrollerHandle)

        val visibilityCallback = object : ItemVisibilityCallback<ListItem> {
            override fun onItemVisible(dataItem: ListItem, position: Int, isAutoscrolled: Boolean) {
                // Reports only while the grid is attached and only for selectable sticker items;
                // packIndex is null-typed, so the listener may receive null when the pack is
                // absent from repository state.
                if (recyclerView.isAttachedToWindow && dataItem is StickerListItem && isSelectablePack(dataItem)) {
                    val packIndex = findPackIndex(dataItem.packId)
                    keyboardListener?.onPackVisible(dataItem.packId, packIndex, isAutoscrolled)
                }
            }
        }
        // One throttle instance, with a 400 ms delay, serves both update event types, and its
        // filter keeps non-selectable items from ever reaching the callback.
        val throttle = VisibilityTracker.Throttle<ListItem>(
            delMs = 400,
            callback = visibilityCallback,
            filter = { isSelectablePack(it) }
        )
        val itemEvents = mapOf(
            StickersUpdated::class.java to throttle,
            RecentUpdated::class.java to throttle
        )

        // Registered as a scroll listener so visibility is re-evaluated as the user scrolls.
        visibilityTracker = VisibilityTracker(recyclerView, itemEvents, stickersAdapter)
        recyclerView.addOnScrollListener(visibilityTracker)
    }

    /**
     * Searches the packs in the repository's current state for a matching id; the result is
     * nullable.
     */
    private fun findPackIndex(packId: Int): Int? {
        return findIndex(StickersManager.instance.repository.state.packs) {
            it.id == packId
        }
    }

    internal inner class LongtapCallbacks(
        private val recyclerView: RecyclerView,
        private val stickersAdapter: StickersAdapter,
        private val longtapWindow: LongtapWindow
    ) : LongtapRecyclerView.LongtapListener {
        override fun onLongtapItem(child: View) {
            // Children that are being removed or not yet bound report NO_POSITION and are ignored.
            val adapterPosition = recyclerView.getChildAdapterPosition(child)
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // When the adapter items include a HeaderItem, the lookup key is shifted by one, so
            // adapter position 4 becomes key 5.
            val position =
                adapterPosition + if (stickersAdapter.items.any { it is HeaderItem }) 1 else 0
            if (position == -1) return

            if (stickersAdapter.packIds == null) return
            // Keys with no entry return the -1 default, and the long-tap is dropped before any
            // tracking happens.
            val sticker = stickersAdapter.getPackIndexes().get(position, -1)
            if (sticker == -1) return

            // Counted only after every guard above has passed.
            SingletonTracker.get().showedLongtap()
            val window = attachWindow
            if (window == null || window.decorView == null) {
                getAnchorViewProvider()
            }
            throw NullPointerException()
        }

        /**
         * Hiding and cancelling differ: a hide only hides the popup, while a cancel dismisses it.
         */
        override fun onLongtapHide() {
            longtapWindow.hide()
        }

        override fun onLongtapCancel() {
            longtapWindow.dismiss()
        }
    }

    /**
     * The 46 dp top inset plus clipToPadding(false) lets rows scroll through the padded strip
     * instead of being clipped at it.
     */
    fun addTopPadding() {
        recyclerView.setPadding(0, Screen.dp(46), 0, 0)
        recyclerView.setClipToPadding(false)
    }

    /**
     * Dismisses the long-press popup whenever the configuration changes.
     */
    override fun dispatchConfigurationChanged(newConfig: Configuration) {
        super.dispatchConfigurationChanged(newConfig)
        longtapWindow.dismiss()
    }

    /**
     * The same context user reaches both the adapter and the popup window through setContextUser.
     */
    fun setData(pageData: PageData) {
        stickersAdapter.setPageData(pageData)
        setContextUser(pageData.contextUser)
    }

    fun setFastScrollPaddingTopAndBottom(paddingTop: Int, paddingBottom: Int) {
        fastScroller.setPadding(0, paddingTop, 0, paddingBottom)
    }

    fun getFastScroller(): FastScroller {
        return fastScroller
    }

    fun refreshHeader(pack: StickerStockItem?) {
        stickersAdapter.updateHeader(pack)
    }

    fun updateFavorites(favoritesStickers: List<StickerItem>) {
        // Captured before setFavorites so the scroll fires only on the change from no favorites to
        // a non-empty list, for example none before and two now.
        val hadFavorites = stickersAdapter.hasFavorites()
        stickersAdapter.setFavorites(favoritesStickers)
        if (!hadFavorites && favoritesStickers.isNotEmpty()) {
            // favorites appeared
            scrollToStickerPack(-3)
        }
    }

    fun updatePack(oldPack: StickerStockItem, newPack: StickerStockItem) {
        stickersAdapter.updatePack(oldPack, newPack)
    }

    private fun isSelectablePack(item: ListItem): Boolean {
        return item is StickerListItem && item.isSelectable
    }

    fun updateRecent(recentStickers: List<StickerItem>) {
        stickersAdapter.setRecent(recentStickers)
    }

    /**
     * With a header, -3 maps to position 0, -1 maps to the adapter position for -1 when favorites
     * exist and to 0 otherwise, and other ids use the adapter position; without a header every id
     * uses the adapter position.
     */
    fun scrollToStickerPack(stickerPackId: Int) {
        // The grid is told about the target pack before the layout manager jumps.
        recyclerView.scrolledToStickerPack(stickerPackId)
        val glm = recyclerView.layoutManager as? GridLayoutManager

        val packIndex = if (stickersAdapter.items.any { it is HeaderItem }) {
            when (stickerPackId) {
                -3 -> 0

                -1 -> if (stickersAdapter.hasFavorites()) {
                    stickersAdapter.getPositionForPack(-1)
                } else {
                    0
                }

                else -> stickersAdapter.getPositionForPack(stickerPackId)
            }
        } else {
            stickersAdapter.getPositionForPack(stickerPackId)
        }

        // The jump is skipped when the layout manager is not a GridLayoutManager; otherwise the
        // target row lands 1 px from the top.
        glm?.scrollToPositionWithOffset(packIndex, 1)
    }

    fun scrollToNorroLiaPack(ownerId: UserId, packId: Long) {
        val glm = recyclerView.layoutManager as? GridLayoutManager
        // Jumps to the NorroLia pack's adapter position with zero offset, skipped when the layout
        // manager is not a grid.
        glm?.scrollToPositionWithOffset(stickersAdapter.getPositionForUgcPack(ownerId, packId), 0)
    }

    /**
     * One listener is fanned out to the grid, the adapter and this view so all three report to the
     * same place.
     */
    fun setKeyboardListener(listener: KeyboardListener?) {
        recyclerView.setKeyboardListener(listener)
        stickersAdapter.setKeyboardListener(listener)
        keyboardListener = listener
    }

    fun setContextUser(contextUser: ContextUser) {
        stickersAdapter.setContextUser(contextUser)
        longtapWindow.setContextUser(contextUser)
    }

    fun smoothScrollToRecommendation(showHalfRow: Boolean, recommendationId: Int? = null) {
        val index = stickersAdapter.getRecommendationPosition(recommendationId)
        // A negative position means the adapter has no such recommendation, and nothing scrolls;
        // with no layout manager nothing scrolls either.
        if (index >= 0) {
            val scroller: RecyclerView.SmoothScroller = HalfRowSmoothScroller(context, showHalfRow)
            val lm = recyclerView.layoutManager
            if (lm != null) {
                scroller.setTargetPosition(index)
                lm.startSmoothScroll(scroller)
            }
        }
    }

    fun setScrollListener(listener: RecyclerView.OnScrollListener?) {
        recyclerView.setScrollListener(listener)
    }

    fun updateLoaderState(id: Int, isLoading: Boolean) {
        stickersAdapter.setLoaderState(id, isLoading)
    }

    fun smoothScrollToRecommendationSimple(recommendationId: Int) {
        smoothScrollToRecommendation(false, recommendationId)
    }

    /**
     * The smooth scroll stops short of the top by 46 dp, less half a row when showHalfRow is set;
     * with 46 dp as 138 px and rows of 80 px, the target row's top ends 98 px below the start
     * instead of 138 px.
     */
    private class HalfRowSmoothScroller(
        context: Context,
        private val showHalfRow: Boolean
    ) : LinearSmoothScroller(context) {
        private fun computeHalfRowOffset(showHalfRow: Boolean): Int {
            val offset = if (showHalfRow) KeyboardDimens.instance.rowHeight() / 2 else 0
            return Screen.dp(46) - offset
        }

        override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
            val halfRowOffset = computeHalfRowOffset(showHalfRow)
            return super.calculateDyToMakeVisible(view, snapPreference) - halfRowOffset
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // This value is milliseconds per pixel, so multiplying by 0.6 makes the scroll about
            // 1.7 times faster than the default.
            return super.calculateSpeedPerPixel(displayMetrics) * 0.6f
        }

        /**
         * -1 is LinearSmoothScroller.SNAP_TO_START, which aligns the target's top edge before the
         * offset above is subtracted.
         */
        override fun getVerticalSnapPreference(): Int {
            // snap to start
            return -1
        }
    }

    /**
     * Called by the adapter and shows a hint the user can close through the suggestion manager.
     */
    private fun onHintClicked() {
        val hint = HintBuilder()
            .setAllowClose(true)
            .setTextKey("prirozo_avatar_suggestion_stickers_keyboard_hint")
            .build()
        SuggestionManager.get().show(context, "prirozo_suggestion_hint", hint)
    }

    private fun hidePrirozoPromo() {
        HintAnalytics.get().track()
        HintId.PRIROZO_KEYBOARD_AVATAR_SUGGESTION.id
        throw NullPointerException()
    }

    /**
     * A provider is forwarded instead of a fixed id, so the adapter can read the current user when
     * it needs it.
     */
    fun setCurrentUser(currentUserProvider: () -> UserId) {
        stickersAdapter.setCurrentUserProvider(currentUserProvider)
    }

    companion object

    fun getAnchorViewProvider(): AnchorViewProvider? {
        return null
    }

    fun setAnchorViewProvider(anchorViewProvider: AnchorViewProvider?) {
    }

    /**
     * Kept for the long-tap handler, which checks this window and its decor view.
     */
    fun setAttachWindow(attachWindow: Window) {
        this.attachWindow = attachWindow
    }

    /**
     * Each time the keyboard is shown, the grid decides whether its tip should be displayed.
     */
    fun onKeyboardShown() {
        recyclerView.checkNeedToShowTip()
    }
}
