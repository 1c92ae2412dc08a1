package com.vk.lists

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * Paging of a list: the first page is requested when the list is built, the next one each time the
 * bound list is scrolled near its end while more items may follow, and reload() starts again from
 * the first page. The loader makes each request; the list hands the request back to it to consume.
 */
class PaginatedList private constructor(private val builder: Builder) {

    /** Requests pages by offset; the results reach the list through onItemsLoaded. */
    interface PageLoader<T : Any> {
        fun loadFirstPage(list: PaginatedList, isPullToRefresh: Boolean): Observable<T>
        fun loadPage(offset: Int, list: PaginatedList): Observable<T>
        fun subscribeToResults(pageRequest: Observable<T>, isReset: Boolean, paginator: PaginatedList)
    }

    /** Requests pages and consumes them; it tells the list when no more pages follow. */
    interface Loader<T : Any> {
        fun getFirstPage(requestHelper: PaginatedList, refreshing: Boolean): Observable<T>
        fun getNextPage(offset: Int, requestHelper: PaginatedList): Observable<T>
        fun loadData(o: Observable<T>, refreshing: Boolean, helper: PaginatedList)
    }

    /** How many items the list shows. */
    fun interface DataInfoProvider {
        fun getItemCount(): Int
    }

    private var offset = 0
    private var hasMore = true
    private var loading = false
    private var nextFrom: String? = null

    fun currentOffset(): Int = builder.dataInfoProvider?.getItemCount() ?: offset

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    /** An empty or null cursor means no page follows. */
    fun setNextFrom(nextFrom: String?) {
        this.nextFrom = nextFrom
        hasMore = !nextFrom.isNullOrEmpty()
    }

    /** Counts a loaded page; a page shorter than asked for is the last one. */
    fun onItemsLoaded(items: List<*>) {
        val asked = if (offset == 0 && builder.firstPageSize > 0) builder.firstPageSize else builder.pageSize
        offset += items.size
        hasMore = items.size >= asked
    }

    fun reload() {
        offset = 0
        hasMore = true
        nextFrom = null
        loadFirstPage(false)
    }

    private fun loadFirstPage(refreshing: Boolean) {
        offset = 0
        hasMore = true
        nextFrom = null
        loading = true
        builder.pageLoader?.let { it.subscribeToResults(track(it.loadFirstPage(this, refreshing)), true, this) }
        builder.loader?.let { it.loadData(track(it.getFirstPage(this, refreshing)), refreshing, this) }
    }

    fun loadNextPage() {
        if (loading || !hasMore) return
        loading = true
        val from = currentOffset()
        builder.pageLoader?.let { it.subscribeToResults(track(it.loadPage(from, this)), false, this) }
        builder.loader?.let { it.loadData(track(it.getNextPage(from, this)), false, this) }
    }

    /** The request, delayed as built, that frees the list for the next page when it ends. */
    private fun <T : Any> track(request: Observable<T>): Observable<T> =
        (if (builder.delay > 0) request.delaySubscription(builder.delay, TimeUnit.MILLISECONDS) else request)
            .doFinally { loading = false }

    private fun bind(view: RecyclerPaginatedView) {
        view.setOnRefreshListener { loadFirstPage(true) }
        view.setOnReloadRetryClickListener { reload() }
        view.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val count = recyclerView.adapter?.itemCount ?: return
                if (manager.findLastVisibleItemPosition() >= count - 1 - builder.pageSize / 2) loadNextPage()
            }
        })
    }

    class Builder internal constructor(
        internal val pageLoader: PageLoader<Any>?,
        internal val loader: Loader<Any>?,
    ) {
        internal var pageSize = 20
        internal var firstPageSize = 0
        internal var delay = 0L
        internal var dataInfoProvider: DataInfoProvider? = null

        fun pageSize(pageSize: Int) = apply { this.pageSize = pageSize }

        fun firstPageSize(firstPageSize: Int) = apply { this.firstPageSize = firstPageSize }

        /** Each request starts this many milliseconds after it is made. */
        fun delay(delayMs: Long) = apply { this.delay = delayMs }

        fun getDataInfoProvider(): DataInfoProvider? = dataInfoProvider

        fun setDataInfoProvider(provider: DataInfoProvider?) = apply { dataInfoProvider = provider }

        /** Builds the list and requests its first page. */
        fun build(): PaginatedList = PaginatedList(this).also { it.loadFirstPage(false) }

        /** Builds the list, binds it to the view's scrolling, refresh and retry, and requests the first page. */
        fun buildAndBind(view: RecyclerPaginatedView): PaginatedList =
            PaginatedList(this).also {
                it.bind(view)
                view.showLoading()
                it.loadFirstPage(false)
            }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun of(loader: PageLoader<*>): Builder = Builder(loader as PageLoader<Any>, null)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun builder(loader: Loader<*>): Builder = Builder(null, loader as Loader<Any>)
    }
}
