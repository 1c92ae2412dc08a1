package com.vk.superapp.apps.internal

import com.vk.lists.PaginatedList
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.apps.AppFilter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The catalog presenters' common part: the list of [sectionId] paged as [buildListParams] says,
 * the view it fills, and the apps the host's [filter] lets through.
 */
abstract class AppsPresenterBase(
    val sectionId: String?,
    private val filter: AppFilter?,
) : CatalogPresenter {

    var view: CatalogView? = null
        private set

    private val disposables = CompositeDisposable()
    private var list: PaginatedList? = null

    abstract fun buildListParams(): PaginatedList.Builder

    override fun attachView(view: CatalogView) {
        this.view = view
    }

    override fun onViewDestroyed() {
        disposables.clear()
        list = null
        view = null
    }

    override fun loadData() {
        val view = view ?: return
        list = buildListParams().buildAndBind(view.recyclerView2)
    }

    override fun loadNextPage() {
        list?.loadNextPage()
    }

    override fun onRefresh() {
        list?.reload()
    }

    /** Only the search screen's presenter searches. */
    override fun search(query: String) = Unit

    override fun onSectionSelected(sectionId: String, title: String?) {
        view?.openSection(sectionId, title)
    }

    override fun onAppClick(application: WebApiApplication) {
        view?.openApplication(application, REF)
    }

    override fun showMessageRes(messageRes: Int) {
        view?.showMessage(messageRes)
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Shows the whole list [items] gives, in place of what the view showed. */
    fun observe(items: Observable<List<CatalogItem>>) {
        addDisposable(
            items.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.setItems(it) }, { view?.showError() })
        )
    }

    /** The apps the host's filter lets through (all without one). */
    fun filterApps(apps: List<WebApiApplication>): List<WebApiApplication> =
        filter?.let { apps.filter(it::accepts) } ?: apps

    companion object {
        const val REF = "catalog"
    }
}
