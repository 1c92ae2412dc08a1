/*
 * Builds and maintains the sticker keyboard's navigation list, and tracks which entry is selected
 * by its stable id. The list holds an optional FAVORITES button, an optional RECENT button, one
 * item per sticker pack, and an optional SETTINGS button. Each change copies the current items,
 * replaces one entry and passes the whole list to the inherited setItems. The favoritesShown and
 * recentShown flags say which buttons lead the list, and the show and hide toggles compute indices
 * from them. The interactor supplies each pack's not-viewed flag and is told of every new
 * selection.
 */
package com.vk.stickers.keyboard.navigation

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.vk.dto.stickers.StickerStockItem
import app.stickers.keyboard.ItemListEditor
import keyboard2.NavigationButtonHolder
import keyboard2.NavigationButtonItem
import keyboard2.NavigationItem
import keyboard2.StickerPackHolder
import keyboard2.StickerPackItem
import ui.list.AdapterItem
import app.stickers.StickersBridgeHolder
import app.stickers2.StickerStockController

/**
 * Hosts the navigation items in recyclerView, and its item holders report clicks to
 * chooserListener; context is used only to build the smooth scroller.
 */
class KeyboardNavigationAdapter(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val interactor: StickerStockController,
    private val chooserListener: Listener
) : ItemListEditor<NavigationItem>() {

    /**
     * True while the FAVORITES button sits at index 0; setFavoritesShown removes index 0 on this
     * basis, so the flag must match the list.
     */
    @JvmField
    var favoritesShown = false
    /**
     * True while the RECENT button sits right after FAVORITES, or at index 0 when there is no
     * FAVORITES button.
     */
    @JvmField
    var recentShown = false

    /**
     * Stable id of the selected entry: a KeyboardNavigationButton id for buttons, or the pack id
     * for packs.
     */
    private var selectedId = KeyboardNavigationButton.FAVORITES.id

    /**
     * One scroller is reused for every animated scroll, and its target is set again before each
     * start.
     */
    private val scroller = KeyboardScroller(context)
    // Scrolls requested within scrollDelay ms of the previous one jump instead of animating
    private var lastScrollTime = 0L
    private val scrollDelay = 100

    init {
        // Both holder types get the same listener, so pack and button clicks go to one place.
        registerHolder(StickerPackItem::class.java) { parent -> StickerPackHolder(parent, chooserListener) }
        registerHolder(NavigationButtonItem::class.java) { parent -> NavigationButtonHolder(parent, chooserListener) }
    }

    class KeyboardScroller(context: Context) : LinearSmoothScroller(context) {
        override fun z() = -1
        /**
         * With a densityDpi of 400 this gives 0.25 ms per pixel, so a 1000-pixel scroll animates
         * over about 250 ms.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 100f / displayMetrics.densityDpi
    }

    /**
     * Initial selection prefers FAVORITES, then RECENT, then the first pack. The shown flags are
     * set from the arguments here.
     */
    fun setItems(items: List<StickerStockItem>, withRecent: Boolean, withFavorites: Boolean) {
        favoritesShown = withFavorites
        recentShown = withRecent
        val result = mutableListOf<AdapterItem>()
        if (withFavorites) {
            result.add(NavigationButtonItem(KeyboardNavigationButton.FAVORITES))
            selectedId = KeyboardNavigationButton.FAVORITES.id
            favoritesShown = true
        }
        if (withRecent) {
            result.add(NavigationButtonItem(KeyboardNavigationButton.RECENT))
            if (!withFavorites) {
                selectedId = KeyboardNavigationButton.RECENT.id
            }
            recentShown = true
        }
        // With no buttons and no packs, selectedId keeps its old value until
        // resetSelectionIfMissing below resolves it.
        if (!withRecent && !withFavorites && items.isNotEmpty()) {
            selectedId = items[0].id
        }

        // The not-viewed flag comes from interactor.isAvailable for each pack.
        result += items.map { pack ->
            val hasNotViewed = interactor.isAvailable(pack)
            StickerPackItem(pack, hasNotViewed)
        }

        // SETTINGS is added after all packs, so it is always the last entry when it is present.
        val includeSettings = StickersBridgeHolder.getBridge().getBridgeProvider()
        if (includeSettings) {
            result.add(NavigationButtonItem(KeyboardNavigationButton.SETTINGS))
        }

        setItems(result)
        // This runs after the new list is in place, so a selection kept from an earlier list falls
        // back to FAVORITES, or to RECENT, if it is gone.
        resetSelectionIfMissing()
    }

    fun setFavoritesShown(isShown: Boolean) {
        if (favoritesShown != isShown) {
            if (isShown) {
                addFirst(NavigationButtonItem(KeyboardNavigationButton.FAVORITES))
            } else {
                // FAVORITES is always first while it is shown, so index 0 is its slot.
                removeAt(0)
                if (selectedId == KeyboardNavigationButton.FAVORITES.id) {
                    // The selection moves to the RECENT id, and the strip scrolls to show it.
                    selectedId = KeyboardNavigationButton.RECENT.id
                    scrollToSelected()
                }
            }
            favoritesShown = isShown
        }
    }

    fun setRecentShown(isShown: Boolean) {
        if (recentShown != isShown) {
            if (isShown) {
                val list = items.toMutableList()
                // RECENT goes at index 1 when FAVORITES is ahead of it, otherwise at index 0.
                list.add(if (favoritesShown) 1 else 0, NavigationButtonItem(KeyboardNavigationButton.RECENT))
                setItems(list)
            } else {
                removeAt(if (favoritesShown) 1 else 0)
            }
            recentShown = isShown
        }
    }

    /**
     * Only the stable id is checked, so a pack that is still listed keeps its selection.
     */
    private fun resetSelectionIfMissing() {
        val selectedItem = items.find { it is NavigationItem && it.stableId == selectedId } as? NavigationItem
        if (selectedItem == null) {
            selectedId = if (favoritesShown) {
                KeyboardNavigationButton.FAVORITES.id
            } else {
                KeyboardNavigationButton.RECENT.id
            }
        }
    }

    /**
     * The item is rewritten only while it is still flagged not viewed. The new flag is read again
     * from the interactor, so it can stay true.
     */
    fun markPackViewed(pack: StickerStockItem) {
        val packItem = items.find { it is NavigationItem && it.stableId == pack.id } as? NavigationItem
        val notViewed = interactor.isAvailable(pack)
        if (packItem is StickerPackItem && packItem.hasNotViewed) {
            val position = items.indexOfFirst { it is StickerPackItem && it == packItem }
            if (position >= 0) {
                val currentItem = items.getOrNull(position)
                if (currentItem is StickerPackItem) {
                    val list = items.toMutableList()
                    list[position] = currentItem.copy(hasNotViewed = notViewed)
                    setItems(list)
                }
            }
        }
    }

    /**
     * Marks the selected entry, then scrolls with afterRestore set, so the scroll happens even
     * though the target already equals the selected position.
     */
    fun scrollToSelected() {
        val selectedItem = items.find { it is NavigationItem && it.stableId == selectedId } as? NavigationItem
        if (selectedItem != null) {
            val position = items.indexOfFirst { it is NavigationItem && it == selectedItem }
            if (position >= 0) {
                val currentItem = items.getOrNull(position)
                if (currentItem is NavigationItem) {
                    val list = items.toMutableList()
                    list[position] = currentItem.withSelected(true)
                    setItems(list)
                }
            }
            scrollToPack(selectedItem.stableId, afterRestore = true)
        }
    }

    /**
     * The new pack takes the old pack's slot, and its not-viewed flag is worked out again from
     * newPack.
     */
    fun replacePack(pack: StickerStockItem, newPack: StickerStockItem) {
        val hasNotViewed = interactor.isAvailable(newPack)
        val navigationItem = StickerPackItem(newPack, hasNotViewed)
        val position = items.indexOfFirst { (it as NavigationItem).stableId == pack.id }
        setItem(position, navigationItem)
    }

    fun getSelectedId() = selectedId

    /**
     * This is the index among items plus one, so 0 means the selected id was not found. For
     * example, index 2 gives 3.
     */
    fun getSelectedPosition() = items.indexOfFirst {
        (it as NavigationItem).stableId == selectedId
    } + 1

    fun scrollToPack(stableId: Int, afterRestore: Boolean = false) {
        val position = items.indexOfFirst { (it as NavigationItem).stableId == stableId }
        val currentSelectedPosition = items.indexOfFirst { (it as NavigationItem).stableId == selectedId }
        // A pack that is already selected is not scrolled to again unless afterRestore forces it.
        if (position == currentSelectedPosition && !afterRestore) {
            return
        }

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val targetPosition = when {
            // Moving to a later entry targets the entry just before it. For example, position 10
            // with the selection at 4 gives a target of 9.
            position >= currentSelectedPosition -> {
                Math.max(0, position - 1)
            }
            // Moving to an earlier entry subtracts the span between the two values below. For
            // example, position 2, a selection at 8 and last minus first of 5 give max(0, 2 - 5 +
            // 1) = 0.
            position < currentSelectedPosition -> {
                val last = layoutManager.n2()
                val first = layoutManager.m2()
                Math.max(0, position - (last - first) + 1)
            }
            else -> {
                0
            }
        }

        val now = System.currentTimeMillis()
        if (lastScrollTime + scrollDelay > now) {
            layoutManager.O2(targetPosition, 0)
        } else {
            scroller.p(targetPosition)
            layoutManager.startSmoothScroll(scroller)
        }

        // The timestamp is updated on both paths, so calls that keep arriving within 100 ms of
        // each other keep skipping the animation.
        lastScrollTime = now
    }

    /**
     * Only the first entry flagged as selected is cleared, and selectedId is left as it was.
     */
    fun removeSelection() {
        val selectedItem = items.find { it is NavigationItem && it.isSelected } as? NavigationItem
        if (selectedItem != null) {
            val position = items.indexOfFirst { it is NavigationItem && it == selectedItem }
            if (position >= 0) {
                val currentItem = items.getOrNull(position)
                if(currentItem is NavigationItem) {
                    val list = items.toMutableList()
                    list[position] = currentItem.withSelected(false)
                    setItems(list)
                }
            }
        }
    }

    fun scrollAndSelect(stableId: Int, afterRestore: Boolean = false) {
        // The scroll must run before setSelected, because scrollToPack compares against the old
        // selectedId. Afterwards the ids would match and it would return early.
        scrollToPack(stableId, afterRestore)
        setSelected(stableId)
    }

    fun setSelected(stableId: Int) {
        val previousSelectedItem = items.find { it is NavigationItem && it.isSelected } as? NavigationItem
        val selectedItem = items.find { it is NavigationItem && it.stableId == stableId } as? NavigationItem

        // Reselecting the current entry changes nothing and does not notify the interactor.
        if (previousSelectedItem?.stableId != selectedItem?.stableId) {
            if (previousSelectedItem != null) {
                // The old highlight is cleared first. Each step then rebuilds the list on its own.
                val position = items.indexOfFirst { it is NavigationItem && it == previousSelectedItem }
                if (position >= 0) {
                    val currentItem = items.getOrNull(position)
                    if(currentItem is NavigationItem) {
                        val list = items.toMutableList()
                        list[position] = currentItem.withSelected(false)
                        setItems(list)
                    }
                }
            }
            if (selectedItem != null) {
                val position = items.indexOfFirst { it is NavigationItem && it == selectedItem }
                if (position >= 0) {
                    val currentItem = items.getOrNull(position)
                    if(currentItem is NavigationItem) {
                        val list = items.toMutableList()
                        list[position] = currentItem.withSelected(true)
                        setItems(list)
                    }
                }
            }
            // selectedId is updated and sent to the interactor even when no listed item has this
            // id.
            selectedId = stableId
            interactor.sendStock(stableId)
        }
    }

    /**
     * Implemented by chooserListener and handed to every holder, which reports button clicks and
     * pack choices through it.
     */
    interface Listener {
        fun onButtonClick(button: KeyboardNavigationButton)
        fun onPackSelected(stableId: Int)
    }
}
