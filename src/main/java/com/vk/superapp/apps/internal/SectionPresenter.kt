package com.vk.superapp.apps.internal

import app.connect.MiniAppApps
import com.vk.lists.PaginatedList
import com.vk.superapp.api.dto.app.AppsSection
import com.vk.superapp.apps.AppFilter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The search catalog: the apps of [sectionId] (all mini apps when null) page by page, and while a
 * query is typed the apps found for it, in the view's search list.
 */
class SectionPresenter(sectionId: String?, filter: AppFilter?) : AppsPresenterBase(sectionId, filter) {

    private var searchRequest: Disposable? = null

    override fun buildListParams(): PaginatedList.Builder =
        PaginatedList.builder(SectionLoader()).pageSize(PAGE_SIZE)

    /** An empty query brings the section's list back; any other shows what apps.search finds. */
    override fun search(query: String) {
        searchRequest?.dispose()
        val view = view ?: return
        if (query.isEmpty()) {
            view.attachList()
            return
        }
        view.detachList()
        searchRequest = MiniAppApps.searchApps(query, SEARCH_FILTERS, 0, PAGE_SIZE)
            .map { apps -> filterApps(apps).map<_, CatalogItem>(::AppItem) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ this.view?.showItems(it, true) }, { this.view?.showError() })
            .also(::addDisposable)
    }

    private inner class SectionLoader : PaginatedList.Loader<AppsSection> {

        override fun getFirstPage(requestHelper: PaginatedList, refreshing: Boolean): Observable<AppsSection> =
            MiniAppApps.loadSection(sectionId, PAGE_SIZE)

        override fun getNextPage(offset: Int, requestHelper: PaginatedList): Observable<AppsSection> =
            MiniAppApps.loadSectionPage(sectionId, offset, PAGE_SIZE)

        private val loaded = ArrayList<CatalogItem>()

        /** Each page is added to the ones before it; the list shows all of them. */
        override fun loadData(o: Observable<AppsSection>, refreshing: Boolean, helper: PaginatedList) {
            val firstPage = helper.currentOffset() == 0
            addDisposable(
                o.doOnNext { helper.setNextFrom(it.nextFrom) }
                    .map { section -> filterApps(section.apps).map<_, CatalogItem>(::AppItem) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ items ->
                        helper.onItemsLoaded(items)
                        if (firstPage) loaded.clear()
                        loaded += items
                        view?.setItems(loaded.toList())
                    }, { view?.showError() })
            )
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val SEARCH_FILTERS = "vk_apps,direct_games"
    }
}
