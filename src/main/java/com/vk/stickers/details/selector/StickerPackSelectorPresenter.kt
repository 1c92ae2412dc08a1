package com.vk.stickers.details.selector

import com.vk.core.concurrent.MainScheduler
import com.vk.core.extensions.addTo
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerStockItem
import com.vk.stickers.details.holders.PackStylesListHolder
import com.vk.stickers.details.styles.SelectablePackItem
import dl.StickerStockRequest
import dl.StickerStocksByIds
import app.stickers.events.StickerEvents
import app.stickers.events.StockItemSelected

class StickerPackSelectorPresenter(private val view: PackStylesView, private val repository: CommonButtonImpl) : AppContextProvider {
    private var packSelected: StickerStockItem? = null
    private var packSelectedBase: StickerStockItem? = null
    private val packsStyled = arrayListOf<SelectablePackItem>()
    private val disposables = oe0.b_2()



    override fun subscribeEvents() {
        disposables.e(createEventObservable())
    }

    override fun onResume() {
        updateState()
    }

    override fun selectStyle(item: StickerStockItem) {
        // Clears the old selection unless it is this pack, so at most one item stays selected; an
        // item absent from the list leaves none.
        packsStyled.find { it.selected }?.takeIf { it.pack != item }?.selected = false
        packsStyled.find { it.pack.id == item.id }?.selected = true
        setSelectedPack(item)
        notifyStylesChanged()
        repository.select(item)
    }

    override fun onPackSelected(item: StickerStockItem) {
        setSelectedPack(item)
        if (item.V1()) {
            setBasePack(item)
            updateState()
        } else {
            val base = item.h1()
            // With no h1() value nothing is loaded and the view is not updated.
            if (base != null) {
                StickerStockRequest(base).toObservable()
                        .M { view.setCommonLoadingState() }
                        .m0 { setBasePack(it) }
                        .S0(MainScheduler.main())
                        .q0(me0.b_2.e())
                        .P0({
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

    /**
     * Throws if called before any pack has been selected.
     */
    override fun getStickerItems() = packSelected!!.L1()

    override fun indexOfSticker(item: StickerItem) = getStickerItems().indexOf(item)

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending loads and the event subscription so their callbacks no longer reach the
        // view.
        disposables.f()
    }

    private fun countSelectableStyles(packs: List<SelectablePackItem>): Int {
        return packs.count { it.pack.F1() }
    }

    // Index of the only selected item, shifted by one when it is not before stylesCount
    private fun findSelectedIndex(packs: List<SelectablePackItem>, stylesCount: Int): Int {
        return when {
            packs.isEmpty() -> -1
            packs.count { it.selected } != 1 -> -1
            else ->
                packs.indexOfFirst { it.selected }.let {
                    if (it >= stylesCount) it + 1 else it
                }
        }
    }

    private fun loadPacksByIds(ids: List<Int>): ne0.l_2<List<StickerStockItem>> {
        val request = StickerStocksByIds(ids)
        return request.execute().q0(me0.b_2.e())
    }

    private fun list(list: List<StickerStockItem>): List<SelectablePackItem> {
        // compareBy orders false before true, so items with V1() true come first, then, within
        // each group, those with F1() true.
        return list.sortedWith(compareBy(SortByPrimaryFlag, SortBySecondaryFlag))
                .map { SelectablePackItem(it, it.e1(), repository.isOwned(it)) }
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
        // Needs packSelected set; the last branch also needs packSelectedBase. If no branch
        // matches, the view is not updated.
        when {
            packSelected!!.b2() -> view.show(packSelected, packSelectedBase, packsStyled)
            packSelected!!.N1().isNotEmpty() && packSelected!!.V1() -> loadBasePackStyles(packSelected!!)
            !packSelected!!.V1() -> loadBasePackStyles(packSelectedBase!!)
        }
    }

    private fun createEventObservable(): oe0.c_2 {
        return StickerEvents.events.asObservable()
                .T { isErrorEvent(it) }
                .q0(MainScheduler.background())
                .O0 {
                    when (it) {
                        is StockItemSelected -> selectStyleFromEvent(it)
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
        // Requests the pack itself along with the ids from N1().
        val observable = loadPacksByIds(pack.N1().plus(pack.id))
        val disposable = observable.M {
            view.show(packSelected, pack, emptyList(), PackStylesListHolder.State.LOADING)
        }.P0({
            packsStyled.clear()
            packsStyled.addAll(list(it))
            val styledPack = it.find { it.e1() }
            // Only an item other than the current one becomes selected; it is toggled in the
            // repository only if the lookup by id finds it.
            if (styledPack != null && styledPack != packSelected) {
                repository.getStockItem(styledPack.id)?.let { repository.toggleStyle(it, true) }
                setSelectedPack(styledPack)
            }
            val stylesCount = countSelectableStyles(packsStyled)
            view.show(packSelected, pack, packsStyled, PackStylesListHolder.State.DATA, stylesCount, findSelectedIndex(packsStyled, stylesCount))
        }, {
            // On failure the previously loaded styles are kept and shown with the ERROR state.
            view.show(packSelected, pack, packsStyled, PackStylesListHolder.State.ERROR)
        })
        disposable.addTo(disposables)
    }

    private object SortByPrimaryFlag : (StickerStockItem) -> Boolean {
        override fun invoke(item: StickerStockItem) = !item.V1()
    }

    private object SortBySecondaryFlag : (StickerStockItem) -> Boolean {
        override fun invoke(item: StickerStockItem) = !item.F1()
    }

}
