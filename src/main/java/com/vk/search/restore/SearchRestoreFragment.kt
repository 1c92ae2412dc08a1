/*
 * A user search screen: the user types a query, can narrow it with filter parameters, and picking
 * a result returns that user's id to the hosting activity and finishes it. Query text from the
 * search view goes to updateQuery, which clears the adapter and refreshes the paginator. Pages
 * then arrive in onNewData and are appended to the list. Filter changes travel as
 * SearchParamsUpdate events on the shared Relay and are sent by the reset button and by back
 * presses. The onCreate subscription applies them to searchParams, updates the status and reloads
 * when replace is set. Subscriptions tied to the view live in viewDisposables, and the rest live
 * in disposables until onDestroy.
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
import androidx.recyclerview.widget.RecyclerView

import com.vk.core.extensions.addTo
import com.vk.core.util.ActivityUtils
import com.vk.core.util.Screen
import com.vk.extensions.ViewFinderExtensions.findClickableView
import com.vk.extensions.findView
import com.vk.internal.core.ui.search.BaseVkSearchView
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.PaginationAttacher
import com.vk.lists.PaginationHelper
import com.vk.lists.RecyclerPaginatedView
import com.vk.search.R
import com.vk.search.SearchBottomSheetController
import com.vk.search.SearchEmptyState
import com.vk.search.SearchParamsUpdate
import com.vk.search.models.VkPeopleSearchParams
import com.vk.search.view.VkPeopleSearchParamsView
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.core.utils.ErrorReporter

import analytics.AnalyticsLogger

import state.StateController

import paging.PageResult

import images.ImageLoadOptions

import ui.BaseFragment

import icons.DrawableResources

import events.Relay

/**
 * Acts as its own pagination callback: the paginator calls load or reload for page sources and
 * hands each one back through onNewData.
 */
internal class SearchRestoreFragment : BaseFragment(), PaginationHelper.Callback {

    /**
     * A null token is stored as is, and onCreate turns a missing or null value into an empty
     * string through the getString default.
     */
    companion object ArgsBuilder {
        const val KEY_ACCESS_TOKEN = "accessToken"
        fun createArgs(accessToken: String?): Bundle {
            return Bundle(1).apply {
                putString(KEY_ACCESS_TOKEN, accessToken)
            }
        }
    }

    private val disposables = oe0.b_2()
    /**
     * A var because onDestroyView swaps in a fresh container, so that a re-created view can add
     * its subscriptions again.
     */
    private var viewDisposables = oe0.b_2()
    private var accessToken: String = ""

    private var listView: RecyclerPaginatedView? = null
    private var statusText: TextView? = null
    private var searchView: BaseVkSearchView? = null

    /**
     * One instance is changed in place by applyFrom and reset, while the params dialog only ever
     * gets a copy of it.
     */
    private val searchParams: VkPeopleSearchParams = VkPeopleSearchParams()
    /**
     * Holds the most recent page subscription from onNewData, so updateQuery can call b() on it
     * before refreshing.
     */
    private var searchSubscription: oe0.c_2? = null

    private var filtersButton: View? = null
    private var resetButton: View? = null

    private var stateController: StateController? = null
    private lateinit var adapter: SearchUserAdapter
    private var paginator: PaginationHelper? = null
    /**
     * The last query applied; updateQuery compares against it so that re-emitting the same text
     * does not clear and reload the list.
     */
    private var query: String = ""

    private var paramsView: VkPeopleSearchParamsView? = null

    /**
     * The chosen user's id goes back under the "user_id" extra with RESULT_OK, and the activity is
     * finished right away.
     */
    private fun handleUserProfileClick(user: WebUserShortInfo) {
        val intent = Intent().putExtra("user_id", user.userId())
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    /**
     * Must run before setupSearchView, because query events reach updateQuery, which uses the
     * lateinit adapter set here.
     */
    private fun setupList(view: RecyclerPaginatedView) {
        view.initLayoutManager(AbstractPaginatedView.LayoutType.LINEAR).build()
        adapter = SearchUserAdapter(onUserClick = ::handleUserProfileClick)
        view.setAdapter(adapter)

        view.recyclerView.setPadding(0, Screen.dp(8), 0, Screen.dp(8))
        // With clipToPadding off, rows scroll through the 8dp top and bottom padding instead of
        // being cut at its edge.
        view.recyclerView?.clipToPadding = false

        view.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the start of a touch drag sends SearchEmptyState; setupSearchView turns
                // that event into hideKeyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Relay.getInstance().send(SearchEmptyState())
                }
            }
        })

        // Pages are requested 30 items at a time, with 300L passed as the paginator delay.
        paginator = PaginationAttacher.attach(PaginationHelper.of(this).pageSize(30)
            .delay(300L), view)
    }

    private fun setupSearchView(view: BaseVkSearchView) {
        // 200L is passed to observeQueryChangeEvents; each event is mapped to its text and handed
        // to updateQuery.
        view.observeQueryChangeEvents(200L)
            .q0(me0.b_2.e())
            .m0 { it.text().toString() }
            .O0 { updateQuery(it) }
            .addTo(viewDisposables)

        view.setVoiceInputEnabled(true)
        view.setSecondaryActionListener { showParamsDialog() }

        view.updateSecondaryActionIcon(ImageLoadOptions.create(DrawableResources.filterIcon, R.drawable.search_filter))

        // The second argument is true only when searchParams differs from its default, so the
        // filter action reflects whether filters are in force.
        view.toggleSecondaryActionActivation(true, !searchParams.isDefault())
        view.openKeyboard()
        view.setOnBackClickListener { activity?.onBackPressed() }

        //TL;DR: hideKeyboard on scroll event
        Relay.getInstance().events().T { it is SearchEmptyState }
            .q0(me0.b_2.e())
            .O0 { view.hideKeyboard() }
            .addTo(viewDisposables)

        // This subscription only refreshes the filter action state, but onCreate's subscription
        // also calls applyFrom, so each update is applied to searchParams twice.
        Relay.getInstance().events()
            .T { it is SearchParamsUpdate }
            .q0(me0.b_2.e())
            .O0 {
                val params = it as SearchParamsUpdate
                searchParams.applyFrom(params.getPeopleParams())
                view.toggleSecondaryActionActivation(true, !searchParams.isDefault())
            }
            .addTo(viewDisposables)
    }

    override fun load(offset: Int, helper: PaginationHelper): ne0.l_2<PageResult<WebUserShortInfo>> {
        AnalyticsLogger.onPageLoad()
        throw NullPointerException()
    }

    private fun scrollToTop() {
        listView?.recyclerView?.scrollToPosition(0)
    }

    /**
     * override true shows loading with 8dp bottom padding. Otherwise the text and content are
     * shown with 64dp bottom padding. onCreate passes isDefault as override, so default params
     * show loading and changed params show their description.
     */
    private fun setStatus(text: String?, override: Boolean) {
        if (override) {
            stateController?.setLoading(true)
            listView?.recyclerView?.setPadding(0, Screen.dp(8), 0, Screen.dp(8))
        } else {
            statusText?.text = text
            stateController?.showContent()
            listView?.recyclerView?.setPadding(0, Screen.dp(8), 0, Screen.dp(64))
        }
    }

    private fun showParamsDialog() {
        searchView?.hideKeyboard()
        // The dialog edits a copy, so searchParams changes only when an update event comes back.
        // paramsView is kept for forwarding activity results.
        val view = VkPeopleSearchParamsView(searchParams.copy(), this)
        SearchBottomSheetController(requireActivity(), view).showSearchDialog(childFragmentManager)
        paramsView = view
    }

    private fun updateQuery(newQuery: String) {
        if (query != newQuery) {
            query = newQuery
            adapter.clear()
            // The previous page subscription is handled before refresh, so the new query's results
            // start from an empty adapter.
            searchSubscription?.b()
            paginator?.refresh()
        }
    }

    /**
     * Returns true when the back press was consumed. Example: params changed and the query is
     * "abc", so params are reset, the query is cleared and an update with replace false is sent.
     * With an empty query, the update uses replace true, so onCreate's subscription clears and
     * reloads. Default params with a non-empty query only clear it.
     */
    private fun processBackPress(): Boolean {
        if (!searchParams.isDefault()) {
            searchParams.reset()
            if (searchView?.getQuery().isNullOrEmpty()) {
                Relay.getInstance().send(SearchParamsUpdate(searchParams, true))
            } else {
                searchView?.setQuery("")
                Relay.getInstance().send(SearchParamsUpdate(searchParams, false))
            }
            return true
        } else {
            if (!searchView?.getQuery().isNullOrEmpty()) {
                searchView?.setQuery("")
                return true
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // paramsView is null until showParamsDialog has run once, and then nothing is forwarded.
        paramsView?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accessToken = arguments?.getString(KEY_ACCESS_TOKEN, "") ?: ""
        // This subscription lives in disposables, so it outlasts view re-creation and ends only in
        // onDestroy.
        Relay.getInstance().events()
            .T { it is SearchParamsUpdate }
            .q0(me0.b_2.e())
            .O0 {
                val params = it as SearchParamsUpdate
                searchParams.applyFrom(params.getPeopleParams())
                setStatus(searchParams.buildDescription(requireContext()), searchParams.isDefault())

                if (params.replace) {
                    adapter.clear()
                    paginator?.refresh()
                }
            }.addTo(disposables)

        // The callback is tied to this fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!processBackPress()) {
                        // Disabling the callback before calling onBackPressed keeps the dispatcher
                        // from routing that same press back into this callback.
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.search_restore_fragment, container, false)

        setupList(v.findView<RecyclerPaginatedView>(R.id.search_list).also { listView = it })
        setupSearchView(v.findView<BaseVkSearchView>(R.id.search_view).also { searchView = it })

        filtersButton = v.findClickableView(R.id.filters) { showParamsDialog() }

        // Resetting sends replace true, so onCreate's subscription clears and refreshes the list,
        // and setStatus then shows the loading state.
        resetButton = v.findClickableView(R.id.reset) {
            searchParams.reset()
            Relay.getInstance().send(SearchParamsUpdate(params = searchParams, replace = true))
            setStatus(null, true)
        }

        statusText = v.findView(R.id.status)
        filtersButton?.visibility = View.GONE
        stateController = StateController(filtersButton)
        ActivityUtils.setupWindow(activity)

        return v
    }

    override fun onDestroy() {
        disposables.b()
        super.onDestroy()
    }

    override fun onDestroyView() {
        viewDisposables.b()
        // The old container gets b() called and is then replaced, so the next onCreateView adds to
        // a fresh one.
        viewDisposables = oe0.b_2()
        searchView = null
        super.onDestroyView()
    }

    /**
     * Each page is appended in arrival order, and setNextFrom passes the page's nextFrom to the
     * helper for the following request. The list scrolls to the top first on order reloads, and
     * errors go to ErrorReporter.logError.
     */
    override fun onNewData(p: ne0.l_2<PageResult<WebUserShortInfo>>, isOrderReloading: Boolean, helper: PaginationHelper) {
        searchSubscription = p.P0(
            { page ->
                if (isOrderReloading) {
                    scrollToTop()
                }
                adapter.appendItems(page)
                helper.setNextFrom(page.nextFrom())
            }, ErrorReporter::logError
        ).addTo(disposables)
    }

    /**
     * Always restarts from offset 0, whatever isOrderReloading says.
     */
    override fun reload(helper: PaginationHelper, isOrderReloading: Boolean): ne0.l_2<PageResult<WebUserShortInfo>> =
        load(offset = 0, helper = helper)
}
