/*
 * Shows a people search screen that pages results from the users API on the bridge registry and
 * returns the chosen user's id to the hosting activity. Typed query text and filter parameters
 * published as PeopleSearchState on the event relay feed one shared query and searchParams pair,
 * and a change to either clears the adapter and asks the PaginatedList to reload, which calls
 * loadPage and then subscribeToResults. Subscriptions tied to the fragment live in disposables and
 * end in onDestroy, while those that capture the search view live in viewDisposables and end in
 * onDestroyView. Back presses first reset the filters, then the query, and only then leave the
 * screen.
 */
package com.vk.search.restore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.connect.SuperappBridgeRegistry
import com.vk.core.extensions.addTo
import com.vk.core.util.Screen
import com.vk.core.util.WindowUtils
import com.vk.extensions.findViewByIdWithClick
import com.vk.extensions.findViewWithOptionalClick
import com.vk.internal.core.ui.search.BaseVkSearchView
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.PaginatedList
import com.vk.lists.RecyclerPaginatedView
import com.vk.lists.buildListWithView
import com.vk.search.ClearEvent
import com.vk.search.PeopleSearchState
import com.vk.search.R
import com.vk.search.SearchBottomSheetController
import com.vk.search.models.VkPeopleSearchParams
import com.vk.search.view.FiltersSearchView
import com.vk.search.models.VkRelation
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.VkGender
import com.vk.superapp.core.utils.AppLogger2
import app.connect.usersApi
import events.Relay as EventRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import icons.SearchIconFactory
import paging.Page
import progress.ProgressHelper

class RestoreSearchFragment : Fragment(), PaginatedList.PageLoader<Page<WebUserShortInfo>> {

    companion object {
        /**
         * Builds the arguments bundle that onCreate reads back, so the key must match the one used
         * there.
         */
        fun newArguments(accessToken: String): Bundle {
            val bundle = Bundle(1)
            bundle.putString("accessToken", accessToken)
            return bundle
        }
    }

    /**
     * Read from the arguments in onCreate and passed unchanged to every search request; it becomes
     * an empty string when the argument is absent.
     */
    private lateinit var accessToken: String
    private var filtersListener: FiltersSearchView? = null
    private var searchView: BaseVkSearchView? = null
    private var paginatedView: RecyclerPaginatedView? = null
    private var progressView: View? = null
    private var statusText: TextView? = null
    private var clearButton: View? = null
    private var progressHelper: ProgressHelper? = null
    /**
     * Created in setupRecyclerView during onCreateView, so every use of it assumes the view has
     * already been built.
     */
    private lateinit var adapter: UserShortInfoAdapter
    private var paginationHelper: PaginatedList? = null
    /**
     * Holds the latest page subscription so updateQuery can dispose an in-flight request before it
     * reloads.
     */
    private var subscription: Disposable? = null
    /**
     * Last query text seen by updateQuery; because it starts empty, an initial empty emission does
     * not trigger a reload.
     */
    private var query = ""
    /**
     * Shared filter state: relay events copy into this object rather than replacing it, so the
     * single instance stays in use for the fragment's whole life.
     */
    private val searchParams = VkPeopleSearchParams()
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from disposables so that subscriptions capturing the search view end with the
     * view, not with the fragment.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accessToken = arguments?.getString("accessToken", "") ?: ""

        // Listens for filter changes from any publisher, including this fragment itself. Every
        // event refreshes the status text and padding, but the list is cleared and reloaded only
        // when isEnabled is true.
        EventRelay.instance().asObservable()
            .filter { event -> event is PeopleSearchState }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val event = it as PeopleSearchState
                searchParams.copyFrom(event.params)
                showEmptyState(searchParams.describe(requireContext()), searchParams.isEmpty())
                if (event.isEnabled) {
                    adapter.clear()
                    paginationHelper?.reload()
                }
            }
            .addTo(disposables)

        // When handleBack consumes nothing, the callback disables itself before delegating to the
        // activity, so the dispatcher does not route the same press back here again.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!handleBack()) {
                    this.isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        }
        // With the fragment as lifecycle owner, the callback runs only while the fragment is
        // started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.d, container, false)
        paginatedView = root.findViewWithOptionalClick<RecyclerPaginatedView>(R.id.h).also(::setupRecyclerView)
        searchView = root.findViewWithOptionalClick<BaseVkSearchView>(R.id.i).also(::setupSearchView)
        // Clicking this view also opens the filters dialog; it starts hidden and is then handed to
        // ProgressHelper.
        progressView = root.findViewByIdWithClick<View>(R.id.e) { showFiltersDialog() }
        // Clears the filters locally, then publishes the cleared state with isEnabled true so the
        // relay subscriber in onCreate reloads the list.
        clearButton = root.findViewByIdWithClick<View>(R.id.c) {
            searchParams.clear()
            EventRelay.instance().accept(PeopleSearchState(searchParams, true))
            showEmptyState(null, true)
        }
        statusText = root.findViewWithOptionalClick<TextView>(R.id.t)
        progressView?.visibility = View.GONE
        progressHelper = ProgressHelper(progressView)
        WindowUtils.configure(activity)
        return root
    }

    override fun onDestroyView() {
        // Uses clear rather than dispose so the composite can take new subscriptions if the view
        // is created again.
        viewDisposables.clear()
        searchView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Dispose ends the relay subscription and any page request for good, since the fragment is
        // not reused after this.
        disposables.dispose()
        super.onDestroy()
    }

    private fun setupRecyclerView(view: RecyclerPaginatedView) {
        view.withLayout(AbstractPaginatedView.LayoutType.LINEAR).build()
        adapter = UserShortInfoAdapter(::handleUserProfileClick)
        view.setAdapter(adapter)
        // Base padding of 8dp top and bottom; showEmptyState later switches the bottom between 8dp
        // and 64dp.
        view.recyclerView.setPadding(0, Screen.dp(8), 0, Screen.dp(8))
        view.recyclerView?.clipToPadding = false
        // Starting a drag publishes ClearEvent, which the subscriber set up in setupSearchView
        // turns into hiding the keyboard.
        view.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    EventRelay.instance().accept(ClearEvent())
                }
            }
        })
        // Pages of 30 items with a 300 ms delay; building the list binds it to the view and makes
        // this fragment its page loader.
        paginationHelper = PaginatedList.of(this).pageSize(30).delay(300L).buildListWithView(view)
    }

    private fun setupSearchView(view: BaseVkSearchView) {
        // Text changes are requested with a 200 ms argument and handed to updateQuery on the main
        // thread as plain strings.
        view.queryChanges(200L)
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.text.toString() }
            .subscribe(::updateQuery)
            .addTo(viewDisposables)
        view.setVoiceInputEnabled(true)
        view.setSecondaryActionListener { showFiltersDialog() }
        view.setSecondaryAction(
            SearchIconFactory.create(
                R.drawable.a,
                R.string.J
            )
        )
        // The secondary action is marked selected whenever any filter is set, matching
        // searchParams at the time the view is created.
        view.updateSecondaryAction(
            showSecondaryAction = true,
            secondaryActionSelected = !searchParams.isEmpty()
        )

        view.requestInputFocus()
        view.setOnBackClickListener {
            activity?.onBackPressed()
        }

        EventRelay.instance().asObservable()
            .filter { it is ClearEvent }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view.hideKeyboard() }
            .addTo(viewDisposables)
        // A second PeopleSearchState subscriber keeps the selected marker in step with the filters
        // for as long as the view exists.
        EventRelay.instance().asObservable()
            .filter { it is PeopleSearchState }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                searchParams.copyFrom((it as PeopleSearchState).params)
                view.updateSecondaryAction(
                    showSecondaryAction = true,
                    secondaryActionSelected = !searchParams.isEmpty()
                )
            }
            .addTo(viewDisposables)
    }

    /**
     * Finishes the activity with RESULT_OK and the chosen id under the "user_id" extra.
     */
    private fun handleUserProfileClick(user: WebUserShortInfo) {
        val intent = Intent()
        intent.putExtra("user_id", user.id)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    // Returns true when the back press was consumed by resetting the filters or the query.
    private fun handleBack(): Boolean {
        // With filters set and query "ann", the filters are cleared, the query is emptied and the
        // state is published with isEnabled false, so the relay does not reload and a refresh
        // comes only if the emptied query reaches updateQuery; with filters set and no query,
        // isEnabled true makes the relay subscriber reload directly.
        return if (!searchParams.isEmpty()) {
            searchParams.clear()
            if (!searchView?.getQuery().isNullOrEmpty()) {
                searchView?.setQuery("")
                EventRelay.instance().accept(PeopleSearchState(searchParams, false))
            } else {
                EventRelay.instance().accept(PeopleSearchState(searchParams, true))
            }
            true
        } else if (!searchView?.getQuery().isNullOrEmpty()) {
            searchView?.setQuery("")
            true
        } else {
            false
        }
    }

    private fun scrollListToTop() {
        paginatedView?.recyclerView?.scrollToPosition(0)
    }

    /**
     * When the form is empty, progress is marked finished and the bottom padding goes back to 8dp;
     * otherwise the status text is set, ProgressHelper is reset and the bottom padding grows to
     * 64dp.
     */
    private fun showEmptyState(status: String?, isFormEmpty: Boolean) {
        if (isFormEmpty) {
            progressHelper?.setFinished(true)
            paginatedView?.recyclerView?.setPadding(0, Screen.dp(8), 0, Screen.dp(8))
        } else {
            statusText?.text = status
            progressHelper?.reset()
            paginatedView?.recyclerView?.setPadding(0, Screen.dp(8), 0, Screen.dp(64))
        }
    }

    private fun showFiltersDialog() {
        searchView?.hideKeyboard()
        // The dialog edits a copy of searchParams, so its changes reach this fragment only through
        // PeopleSearchState events; the listener is kept so that onActivityResult can forward
        // results to it.
        val listener = FiltersSearchView(searchParams.copy(), this).also {
            SearchBottomSheetController(requireActivity(), it).showSearchDialog(childFragmentManager)
        }
        filtersListener = listener
    }

    private fun updateQuery(query: String) {
        // Equal text is ignored, so repeated emissions of the same query do not restart paging.
        if (this.query != query) {
            this.query = query
            adapter.clear()
            // Disposing the previous page request stops a late response for the old query from
            // landing in the cleared adapter.
            subscription?.dispose()
            paginationHelper?.reload()
        }
    }

    override fun subscribeToResults(
        pageRequest: Observable<Page<WebUserShortInfo>>,
        isReset: Boolean,
        paginator: PaginatedList
    ) {
        // On a reset page the list is scrolled to the top first. Each page goes to the adapter,
        // and its items go to the paginator so it can track the offset. Errors are only logged.
        subscription = pageRequest.subscribe(
                {
                    if (isReset) {
                        scrollListToTop()
                    }
                    adapter.setItems(it)
                    paginator.onItemsLoaded(it.items)
                },
                AppLogger2::e
            ).addTo(disposables)
    }

    /**
     * The first page always starts at offset 0, and a pull-to-refresh is not handled differently.
     */
    override fun loadFirstPage(list: PaginatedList, isPullToRefresh: Boolean) = loadPage(0, list)

    /**
     * Every request carries the current query and every filter field of searchParams, with gender
     * and relation converted from their ids, plus a fixed source tag.
     */
    override fun loadPage(offset: Int, list: PaginatedList): Observable<Page<WebUserShortInfo>> {
        return SuperappBridgeRegistry.uiRouterBridge.usersApi.searchBridge(
            accessToken,
            query,
            list.currentOffset(),
            offset,
            0,
            searchParams.cityId,
            VkGender.fromId(searchParams.sex),
            searchParams.ageFrom,
            searchParams.ageTo,
            VkRelation.from(searchParams.relation.id),
            "restore_super_app"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the most recently opened filters view, if there is one.
        filtersListener?.handleActivityResult(requestCode, resultCode, data)
    }
}
