/*
 * Loads catalog items for the apps screen through one of two paginated loaders, chosen by
 * sectionId. GamesPageLoader fetches the games page and turns its banners and sections into
 * banner, section-header and app-row items. SectionsLoader pages through one section's apps and
 * records each response's nextFrom cursor on the list helper. Both loaders map responses into
 * CatalogItem lists, mark the first item TOP and the last BOTTOM, and hand the results to the
 * view.
 */
package com.vk.superapp.apps.internal

import app.connect.MiniAppApps
import com.vk.lists.PaginatedList
import com.vk.superapp.api.dto.app.AppsSection
import com.vk.superapp.api.dto.app.GamesPage
import com.vk.superapp.apps.AppFilter
import com.vk.superapp.core.utils.AppLogger2
import io.reactivex.rxjava3.core.Observable

class AppsListPresenter(
        sectionId: String?,
        filter: AppFilter?
) : AppsPresenterBase(sectionId, filter) {

    companion object {
        private const val PAGE_SIZE = 20
        private const val PAGE_FIRST_SIZE = 10
    }

    // Without a section id the whole games page is shown, otherwise a single section is paged
    val loader: PaginatedList.Loader<*> = when (sectionId) {
        null, "" -> GamesPageLoader()
        else -> SectionsLoader(sectionId)
    }

    /**
     * Page sizes are set only for a non-empty sectionId, matching the loader choice above. For
     * example, "x" gets a first page size of 10 and then 20, while null or "" keeps the builder
     * defaults.
     */
    override fun buildListParams(): PaginatedList.Builder {
        return PaginatedList.builder(loader).apply {
            sectionId?.takeIf { it.isNotEmpty() }?.let {
                pageSize(PAGE_SIZE)
                firstPageSize(PAGE_FIRST_SIZE)
            }
        }
    }

    inner class GamesPageLoader : PaginatedList.Loader<GamesPage> {
        override fun getFirstPage(requestHelper: PaginatedList, refreshing: Boolean): Observable<GamesPage> {
            return MiniAppApps
                .getGamesPage()
        }

        override fun getNextPage(offset: Int, requestHelper: PaginatedList): Observable<GamesPage> {
            return MiniAppApps
                .getGamesPage()
        }

        override fun loadData(o: Observable<GamesPage>, refreshing: Boolean, helper: PaginatedList) {
            observe(o.map(::mapPage))
            // The games page arrives as a single response, so paging is marked finished after the
            // first load.
            helper.setHasMore(false)
        }

        private fun mapPage(page: GamesPage): List<CatalogItem> {
            val sectionItems: MutableList<CatalogItem> = mutableListOf()
            if (page.banners.isNotEmpty()) {
                sectionItems += BannersItem(page.banners)
            }
            page.sections.forEach { section ->
                sectionItems += AppsSectionItem(section)
                sectionItems += SectionAppsItem(section.apps)
            }
            // If there is only one item, it gets TOP and then BOTTOM, so it ends as BOTTOM. With
            // banners and two sections, the five items run from the banner (TOP) to the last
            // SectionAppsItem (BOTTOM).
            sectionItems.firstOrNull()?.placement = Placement.TOP
            sectionItems.lastOrNull()?.placement = Placement.BOTTOM
            return sectionItems
        }
    }

    inner class SectionsLoader(private val query: String?) : PaginatedList.Loader<AppsSection> {

        override fun getFirstPage(requestHelper: PaginatedList, refreshing: Boolean): Observable<AppsSection> {
            return MiniAppApps
                .loadSection(query, count = PAGE_SIZE)
        }

        override fun getNextPage(offset: Int, requestHelper: PaginatedList): Observable<AppsSection> {
            return MiniAppApps
                .loadSectionPage(query, offset, PAGE_SIZE)
        }

        override fun loadData(o: Observable<AppsSection>, refreshing: Boolean, helper: PaginatedList) {
            // nextFrom is stored on the helper before mapping, so the cursor from this response is
            // in place before its items reach the view. refreshing is passed as isFirstPage, so a
            // refresh replaces the items and later pages append.
            addDisposable(
                    o.doOnNext { section ->
                        helper.setNextFrom(section.nextFrom)
                    }
                        .map(::mapPage)
                        .doOnError(AppLogger2::e)
                        .subscribe({ items ->
                            view?.showItems(items, refreshing)
                        }, {
                            // The error has already been logged by doOnError; nothing is shown if
                            // the view is gone.
                            view?.showError()
                        })
            )
        }

        private fun mapPage(section: AppsSection): List<CatalogItem> {
            val sectionItems: MutableList<CatalogItem> = mutableListOf()
            section.apps.forEach { app ->
                sectionItems += AppItem(app)
            }
            sectionItems.firstOrNull()?.placement = Placement.TOP
            sectionItems.lastOrNull()?.placement = Placement.BOTTOM
            return sectionItems
        }
    }
}
