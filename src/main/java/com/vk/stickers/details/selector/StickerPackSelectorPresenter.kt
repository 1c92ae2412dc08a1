/*
 * Keeps the selected sticker pack, its base pack and the shared packsStyled list in step with a
 * PackStylesView. Selecting a child pack first fetches its parent as the base pack. updateState
 * then loads the base pack's children plus itself and shows them sorted. Style picks and
 * StockItemSelected events change flags on packsStyled and re-render it. A pack must be selected
 * before onResume or getStickerItems, and every subscription is disposed in onDestroy.
 */
package com.vk.stickers.details.selector

import com.vk.core.concurrent.MainScheduler
import com.vk.core.extensions.addTo
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerStockItem
import com.vk.stickers.details.holders.PackStylesListHolder
import com.vk.stickers.details.styles.SelectablePackItem
import dl.StickerStockRequest
import dl.StickerStocksByIds
import app.stickers.events.events
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.stickers.events.StockItemSelected

class StickerPackSelectorPresenter(private val view: PackStylesView, private val repository: CommonButtonImpl) : AppContextProvider {
    private var packSelected: StickerStockItem? = null
    private var packSelectedBase: StickerStockItem? = null
    private val packsStyled = arrayListOf<SelectablePackItem>()
    private val disposables = CompositeDisposable()



    /**
     * Each call adds another subscription, so calling it twice handles every event twice.
     */
    override fun subscribeEvents() {
        disposables.add(createEventObservable())
    }

    override fun onResume() {
        updateState()
    }

    /**
     * Clears the old selection unless it is this same pack and marks the entry with the matching
     * id. It then re-renders and records the choice in the repository.
     */
    override fun selectStyle(item: StickerStockItem) {
        packsStyled.find { it.selected }?.takeIf { it.pack != item }?.selected = false
        packsStyled.find { it.pack.id == item.id }?.selected = true
        setSelectedPack(item)
        notifyStylesChanged()
        repository.select(item)
    }

    override fun onPackSelected(item: StickerStockItem) {
        setSelectedPack(item)
        // A parent pack is its own base. A child needs its parent fetched first, and a child
        // without parentPackId only becomes the selected pack.
        if (item.isParentPack()) {
            setBasePack(item)
            updateState()
        } else {
            val base = item.parentPackId
            if (base != null) {
                // setBasePack runs in doOnNext, before the success handler's updateState, which
                // reads packSelectedBase for child packs.
                StickerStockRequest(base).toObservable()
                        .doOnSubscribe { view.setCommonLoadingState() }
                        .doOnNext { setBasePack(it) }
                        .subscribeOn(MainScheduler.main())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view.setCommonDataState()
                            updateState()
                        }, {
                            view.setCommonDataState()
                            view.showError()
                        })
                        .addTo(disposables)
            }
        }
    }

    override fun getStickerItems() = packSelected!!.stickers

    override fun indexOfSticker(item: StickerItem) = getStickerItems().indexOf(item)

    /**
     * After dispose, addTo disposes any later subscription at once, so late requests never reach
     * the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    private fun countSelectableStyles(packs: List<SelectablePackItem>): Int {
        return packs.count { it.pack.isAvailable() }
    }

    // Index of the only selected item, shifted by one when it is not before stylesCount
    private fun findSelectedIndex(packs: List<SelectablePackItem>, stylesCount: Int): Int {
        return when {
            packs.isEmpty() -> -1
            // An empty list, or zero or several selected entries, gives -1. For example, with
            // stylesCount 3 a selection at index 4 yields 5, and one at index 2 yields 2.
            packs.count { it.selected } != 1 -> -1
            else ->
                packs.indexOfFirst { it.selected }.let {
                    if (it >= stylesCount) it + 1 else it
                }
        }
    }

    private fun loadPacksByIds(ids: List<Int>): Observable<List<StickerStockItem>> {
        val request = StickerStocksByIds(ids)
        return request.execute().observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sorts false before true on both keys, so parent packs come first, then available packs
     * before unavailable ones. The item flags come from isActive and repository.isOwned.
     */
    private fun list(list: List<StickerStockItem>): List<SelectablePackItem> {
        return list.sortedWith(compareBy(SortByPrimaryFlag, SortBySecondaryFlag))
                .map { SelectablePackItem(it, it.isActive(), repository.isOwned(it)) }
    }

    private fun notifyStylesChanged() {
        view.show(packSelected, packSelectedBase, packsStyled, PackStylesListHolder.State.DATA, countSelectableStyles(packsStyled))
    }

    private fun setBasePack(item: StickerStockItem) {
        packSelectedBase = item
    }

    private fun setSelectedPack(item: StickerStockItem) {
        packSelected = item
    }

    private fun updateState() {
        when {
            // There are three cases. A pack with no parent and no children is shown as is. A
            // parent with children loads its own styles. A child loads its base pack's styles,
            // which needs packSelectedBase to be set. Any other combination leaves the view
            // unchanged.
            packSelected!!.let { it.childPackIds.isEmpty() && it.parentPackId == null } -> view.show(packSelected, packSelectedBase, packsStyled)
            packSelected!!.childPackIds.isNotEmpty() && packSelected!!.isParentPack() -> loadBasePackStyles(packSelected!!)
            !packSelected!!.isParentPack() -> loadBasePackStyles(packSelectedBase!!)
        }
    }

    private fun createEventObservable(): Disposable {
        // isErrorEvent passes only StockItemSelected events, so the else branch never runs.
        return events.asObservable()
                .filter { isErrorEvent(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is StockItemSelected -> selectStyleFromEvent(it)
                        else -> Unit
                    }
                }
    }

    private fun isErrorEvent(item: Any) = item is StockItemSelected

    private fun selectStyleFromEvent(it: StockItemSelected) {
        val found = packsStyled.find { s -> s.pack.id == it.stockItem.id }
        if (found != null) {
            found.viewed = true
            notifyStylesChanged()
        }
    }

    private fun loadBasePackStyles(pack: StickerStockItem) {
        // Requests every child id followed by the pack's own id, and shows LOADING with an empty
        // list while subscribed.
        val observable = loadPacksByIds(pack.childPackIds.plus(pack.id))
        val disposable = observable.doOnSubscribe {
            view.show(packSelected, pack, emptyList(), PackStylesListHolder.State.LOADING)
        }.subscribe({
            packsStyled.clear()
            packsStyled.addAll(list(it))
            // The first active pack in response order, not sorted order, becomes the selection.
            // When it differs from the current one, it is also toggled on in the repository.
            val styledPack = it.find { it.isActive() }
            if (styledPack != null && styledPack != packSelected) {
                repository.getStockItem(styledPack.id)?.let { repository.toggleStyle(it, true) }
                setSelectedPack(styledPack)
            }
            val stylesCount = countSelectableStyles(packsStyled)
            view.show(packSelected, pack, packsStyled, PackStylesListHolder.State.DATA, stylesCount, findSelectedIndex(packsStyled, stylesCount))
        }, {
            // On error the previous packsStyled is kept and passed with the ERROR state.
            view.show(packSelected, pack, packsStyled, PackStylesListHolder.State.ERROR)
        })
        disposable.addTo(disposables)
    }

    private object SortByPrimaryFlag : (StickerStockItem) -> Boolean {
        override fun invoke(item: StickerStockItem) = !item.isParentPack()
    }

    private object SortBySecondaryFlag : (StickerStockItem) -> Boolean {
        override fun invoke(item: StickerStockItem) = !item.isAvailable()
    }

}
