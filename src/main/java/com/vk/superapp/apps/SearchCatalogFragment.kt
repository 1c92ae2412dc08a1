/*
 * Catalog screen with a search bar in its header: typed text is trimmed and passed to the
 * presenter as a query on the main thread. One paginated list is shared by two adapters, the base
 * class's catalog adapter and a separate search-results adapter. attachList and detachList swap
 * these adapters and add or remove the shared item decoration to match. Opening a section pushes
 * another instance of this fragment through SearchFragmentBuilder, carrying the same callback
 * provider. Opening games pushes an AppsFragment.
 */
package com.vk.superapp.apps

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.rxview.TextChangeEvent
import com.vk.core.util.Screen
import com.vk.internal.core.ui.search.BaseVkSearchView
import com.vk.superapp.apps.internal.AppsFragment
import com.vk.superapp.apps.internal.BaseCatalogFragment
import com.vk.superapp.apps.internal.CatalogItem
import com.vk.superapp.apps.internal.CatalogPresenter
import com.vk.superapp.apps.internal.SectionPresenter
import schedulers.HandlerSchedulers
import theming.ThemeColors

class SearchCatalogFragment : BaseCatalogFragment(CatalogLayouts.searchCatalog) {

    private var searchView: BaseVkSearchView? = null
    private lateinit var searchAdapter: AppsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate because the base class creates presenter there, and the
        // search adapter shares that presenter.
        searchAdapter = AppsAdapter(true, presenter)
    }

    override val presenterFactory = PresenterFactory

    override fun createHeaderView(group: ViewGroup): View {
        val searchView = BaseVkSearchView(requireContext()).apply {
            setHint(CatalogStrings.searchHint)
            setOnBackClickListener(::goBack)
            // On tablets the back arrow is hidden, but the back listener stays set.
            if (Screen.isTablet(context)) {
                setBackButtonVisible(false)
            }
            ThemeColors.setBackgroundAttr(this, ResourceFormatter.background)
            // The 200 ms argument is passed to queryChanges. Each text is trimmed, so " maps "
            // becomes "maps", and is delivered on the main thread.
            queryChanges(200L)
                .map(TitleTrimmer::invoke)
                .observeOn(HandlerSchedulers.mainThread())
                .subscribe { presenter.search(it) }
        }
        this.searchView = searchView
        return searchView
    }

    override fun onUserScrollStarted() {
        // The keyboard is hidden as soon as the user drags the list. searchView stays null until
        // createHeaderView runs, hence the safe call.
        searchView?.hideKeyboard()
    }

    /**
     * Stateless factory that the base class calls once in onCreate to build a SectionPresenter
     * from the section id and the optional filter.
     */
    object PresenterFactory : (String?, AppFilter?) -> CatalogPresenter {

        override fun invoke(sectionId: String?, filter: AppFilter?): CatalogPresenter = SectionPresenter(sectionId, filter)
    }

    internal object TitleTrimmer: Function1<TextChangeEvent, String?> {

        override fun invoke(event: TextChangeEvent): String = event.text.trim().toString()
    }

    override fun showItems(items: List<CatalogItem>, append: Boolean) {
        if (append) {
            searchAdapter.setItems(items)
        } else {
            searchAdapter.appendItems(items)
        }
    }

    override fun attachList() {
        // Old search results are cleared before the catalog adapter is put back.
        searchAdapter.clear()
        recyclerView2.setAdapter(adapter)
        recyclerView2.recyclerView.addItemDecoration(itemDecoration)
    }

    override fun detachList() {
        recyclerView2.setAdapter(searchAdapter)
        recyclerView2.recyclerView.removeItemDecoration(itemDecoration)
    }

    /**
     * The section opens through SearchFragmentBuilder, so it also gets a search header and keeps
     * the callback provider.
     */
    override fun openSection(sectionId: String, title: String?) {
        openFragment(
            SearchFragmentBuilder()
                .setSectionId(sectionId)
                .setTitle(title)
                .setCallbackProvider(callbackProvider)
                .build(),
        )
    }

    override fun openGames() {
        openFragment(
            AppsFragment.Builder()
                .setCallbackProvider(callbackProvider)
                .build(),
        )
    }

    /**
     * Its factory makes build() return a new SearchCatalogFragment that carries the builder's
     * arguments.
     */
    class SearchFragmentBuilder : FragmentBuilder() {
        override val factory: () -> BaseCatalogFragment = SearchFragmentFactory

        object SearchFragmentFactory: Function0<SearchCatalogFragment> {

            override fun invoke(): SearchCatalogFragment {
                return SearchCatalogFragment()
            }
        }
    }

    companion object {
        fun newBuilder(): SearchFragmentBuilder = SearchFragmentBuilder()
    }
}
