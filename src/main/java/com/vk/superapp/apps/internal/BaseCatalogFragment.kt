/*
 * Shared base for catalog screens that connects a CatalogPresenter to a paginated RecyclerView.
 * FragmentBuilder writes the arguments (section id, title, serializable callback provider), and
 * the getters here read them back. onCreate builds the presenter from the subclass factory and the
 * provider's filter. onViewCreated then wires the list, attaches this view, starts loading and
 * inserts the subclass header into the app bar. Navigation replaces this fragment's container on
 * the back stack, while app launches and login go through SuperappBridgeRegistry.
 */
package com.vk.superapp.apps.internal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.connect.SuperappBridgeRegistry
import app.connect.fromUserId
import app.superapp.ui.ThemeContextHelper
import com.google.android.material.appbar.AppBarLayout
import com.vk.core.ui.AdapterItemDecoration
import com.vk.core.util.Screen
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.RecyclerPaginatedView
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.apps.AppFilter
import com.vk.superapp.apps.AppsAdapter
import com.vk.superapp.apps.CatalogIds
import com.vk.superapp.apps.CatalogStrings
import com.vk.superapp.apps.ResourceFormatter
import com.vk.superapp.apps.SuperappCatalogCallbackProvider
import launch.AppLaunchParams
import theming.ThemeColors

abstract class BaseCatalogFragment(@LayoutRes private val layoutRes: Int) : Fragment(),
    CatalogView {

    /**
     * Called once in onCreate with the section id argument and the provider's filter, which may be
     * null.
     */
    abstract val presenterFactory: (sectionId: String?, filter: AppFilter?) -> CatalogPresenter

    lateinit var presenter: CatalogPresenter
    internal lateinit var adapter: AppsAdapter
    lateinit var itemDecoration: AdapterItemDecoration
    /**
     * This is null when no provider was set, since setCallbackProvider skips null.
     */
    val callbackProvider: SuperappCatalogCallbackProvider? get() = arguments?.getSerializable(ARG_CALLBACK_PROVIDER) as SuperappCatalogCallbackProvider?

    val title get() = arguments?.getString(ARG_TITLE)
    val sectionId get() = arguments?.getString(ARG_SECTION_ID)

    private var attachedContext: Context? = null

    abstract fun createHeaderView(group: ViewGroup): View

    /**
     * Returns the themed context made in onAttach, so inflation, toasts and app launches use it.
     * It is null before onAttach.
     */
    override fun getContext(): Context? = attachedContext

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = ThemeContextHelper.createThemedContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext goes through the overridden getContext, so the filter receives the themed
        // context.
        presenter = presenterFactory(sectionId, callbackProvider?.createAppFilter(requireContext()))
        // A non-blank section id gives true. For example, null or " " gives false.
        adapter = AppsAdapter(sectionId.isNullOrBlank().not(), presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return LayoutInflater
            .from(context)
            .inflate(layoutRes, container, false)
    }

    override fun onDestroyView() {
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    override lateinit var recyclerView2: RecyclerPaginatedView

    override fun setItems(items: List<CatalogItem>) {
        adapter.setItems(items)
    }

    /**
     * The steps run in order: itemDecoration must be set before initRecyclerView adds it, and
     * recyclerView2 before the presenter, which can reach it through CatalogView, is attached and
     * asked to load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val decoration = AdapterItemDecoration(view.context)
        decoration.attachAdapter(adapter)
        itemDecoration = decoration
        recyclerView2 = initRecyclerView(view)
        presenter.attachView(this)
        presenter.loadData()
        // The root view must be a ViewGroup that contains the app bar, or the cast fails.
        addHeaderView(view as ViewGroup)
    }

    open fun onUserScrollStarted() {}

    fun goBack() {
        activity?.onBackPressed()
    }

    fun openFragment(fragment: Fragment) {
        // Replaces whatever container holds this fragment, found by its id, and adds the change to
        // the back stack so Back returns here. Nothing happens without an activity.
        activity?.supportFragmentManager?.beginTransaction()?.replace(id, fragment)?.addToBackStack(null)?.commit()
    }

    override fun openApplication(application: WebApiApplication, ref: String) {
        SuperappBridgeRegistry.routerBridge.openApp(
            context,
            application,
            AppLaunchParams(ref),
        )
    }

    override fun openGames() {
    }

    override fun attachList() {
    }

    override fun detachList() {
    }

    /**
     * Does nothing when detached. Otherwise fast login starts under AUTH_REQUEST_KEY for the given
     * user id, which may be null.
     */
    override fun showAuthorization(userId: Long?) {
        activity?.let { activity ->
            return@let SuperappBridgeRegistry.auth().showFastLogin(activity, AUTH_REQUEST_KEY, fromUserId(userId))
        }
    }

    override fun showError() {
        Toast.makeText(context, CatalogStrings.error, Toast.LENGTH_LONG).show()
    }

    override fun showMessage(messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the catalog when request code 123 returns, whatever the result code.
        if (requestCode == 123) {
            presenter.loadData()
        }
    }

    private fun initRecyclerView(view: View): RecyclerPaginatedView {
        return view.findViewById<RecyclerPaginatedView>(CatalogIds.recycler)
            .also { view ->
                view.setAdapter(adapter)
                view.recyclerView.addItemDecoration(itemDecoration)
                view
                    .layoutBuilder(AbstractPaginatedView.LayoutType.LINEAR)
                    .build()
                view.recyclerView.addOnScrollListener(
                    object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            // Only a user drag calls onUserScrollStarted; settling or idle states
                            // do not.
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                onUserScrollStarted()
                            }
                        }
                    },
                )
            }
    }

    private fun addHeaderView(group: ViewGroup) {
        val headerView = createHeaderView(group)
        // The header fills the app bar's width at a fixed 56 dp height.
        group
            .findViewById<ViewGroup>(CatalogIds.appBar)
            .also { view -> ThemeColors.setBackgroundAttr(view, ResourceFormatter.background) }
            .addView(
                headerView,
                AppBarLayout.LayoutParams(
                    AppBarLayout.LayoutParams.MATCH_PARENT,
                    Screen.dp(56),
                ),
            )
    }

    /**
     * Collects fragment arguments in one Bundle. build() creates the subclass through factory and
     * hands it that same bundle on every call.
     */
    abstract class FragmentBuilder {

        abstract val factory: () -> BaseCatalogFragment

        internal val args = Bundle()

        /**
         * A null provider is ignored, which leaves any earlier value in place.
         */
        fun setCallbackProvider(provider: SuperappCatalogCallbackProvider?): FragmentBuilder {
            if (provider != null) {
                args.putSerializable(ARG_CALLBACK_PROVIDER, provider)
            }
            return this
        }

        fun setSectionId(sectionId: String): FragmentBuilder {
            args.putString(ARG_SECTION_ID, sectionId)
            return this
        }

        fun setTitle(title: String?): FragmentBuilder {
            if (title != null) {
                args.putString(ARG_TITLE, title)
            }
            return this
        }

        fun build(): Fragment {
            return factory().apply { arguments = args }
        }
    }

    companion object {
        internal const val ARG_SECTION_ID = "sectionId"
        internal const val ARG_TITLE = "title"
        internal const val ARG_CALLBACK_PROVIDER = "callback_provider"

        private const val AUTH_REQUEST_KEY = "CatalogAuth"

    }
}
