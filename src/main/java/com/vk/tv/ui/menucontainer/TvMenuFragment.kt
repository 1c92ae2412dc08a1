/*
 * Hosts the TV home screen: a collapsible left menu beside a child container that shows the chosen
 * section, search or another child screen, plus loader and error views. On view creation it binds
 * the views and starts the presenter, which answers through the TvMenuView callbacks to fill the
 * menu, show the error state or open the interests onboarding dialog. Menu picks go to a lazily
 * built FragmentNavigator2, whose state is saved and restored with the fragment's instance state.
 * Back is resolved in order: collapse a focused menu, let the current child consume it, or else
 * open the exit screen.
 */
package com.vk.tv.ui.menucontainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import os.bundle.emptyBundle
import com.vk.bridges.Account2
import com.vk.core.extensions.applyVisibility
import com.vk.core.fragments.BaseFragment
import com.vk.core.fragments.FragmentEntry
import com.vk.core.fragments.FragmentImpl
import com.vk.core.fragments.FragmentNavigator2
import com.vk.core.fragments.FragmentRouter
import com.vk.core.ui.tracking.UiTracking
import com.vk.extensions.setVisible
import com.vk.toggle.FeatureToggles
import com.vk.tv.R
import com.vk.tv.entity.TvInterestsOnboardArgModel
import com.vk.tv.features.login.presentation.TvLoginFragment
import com.vk.tv.features.onboard.interests.presentation.TvInterestsOnboardFragment
import com.vk.tv.features.search.presentation.TvSearchFragment
import com.vk.tv.toggles.TvAppFeatures
import com.vk.tv.ui.exit.TVExitFragment
import com.vk.tv.ui.logout.TvLogoutFragment
import com.vk.tv.ui.media.FocusRestorable
import com.vk.tv.ui.media.TVMediaFragment
import com.vk.tv.ui.menucontainer.adapter.LeftMenuItem
import com.vk.tv.ui.search.SearchFragment

class TvMenuFragment :
    BaseFragment(),
    TvMenuView,
    TvMenuBackHandler {

    private lateinit var shadowView: View
    private lateinit var leftMenu: TvLeftMenu
    private lateinit var fragmentContainer: FragmentContainerView
    private lateinit var errorContainer: LinearLayout
    private lateinit var retryButton: TextView
    private lateinit var loader: ProgressBar

    /**
     * Built with this fragment as its view, so its callbacks write to the lateinit views and must
     * not arrive before bindViews has run.
     */
    private val presenter: TvMenuPresenter = TvMenuPresenterImpl(this)
    /**
     * Lazy because requireActivity throws before the fragment is attached; RouterListener resolves
     * it on the first screen switch.
     */
    private val tracker by lazy { UiTracking.getTrackingListener(requireActivity()) }
    /**
     * Created on first use with a one-entry list holding TVMediaFragment and the id of the child
     * container bound in bindViews; RouterListener reports every switch to the tracker.
     */
    private val router by lazy {
        FragmentNavigator2(
            getNavigator(),
            listOf(FragmentEntry(TVMediaFragment::class.java)),
            RouterListener(this),
            R.id.tv_menu_fragment_container
        )
    }

    override fun resetMenu() {
        leftMenu.expand()
    }

    override fun onAccountChanged(account: Account2?) {
        leftMenu.setAccount(account)
    }

    /**
     * Swaps the loader and error views for the content, submits the items and then selects the one
     * at selectedSectionIndex, which must be a valid index whenever the list is non-empty.
     */
    override fun showSections(
        selectedSectionIndex: Int,
        sections: List<LeftMenuItem>
    ) {
        loader.setVisible(false)
        errorContainer.setVisible(false)
        fragmentContainer.setVisible(true)
        leftMenu.submitItems(sections, manageFocus = true)
        // With an empty list the lookup would throw IndexOutOfBoundsException even for index 0, so
        // selection is skipped.
        if (sections.isNotEmpty()) {
            leftMenu.onItemSelected(sections[selectedSectionIndex])
        }
        // The menu ends up collapsed after every delivery, even if it was expanded when the data
        // arrived.
        if (leftMenu.isExpanded()) {
            leftMenu.collapse()
        }
    }

    override fun showError() {
        loader.setVisible(false)
        fragmentContainer.setVisible(false)
        errorContainer.setVisible(true)
        // Focus goes to retry so it can be pressed straight away with the remote.
        retryButton.requestFocus()
    }

    override fun showOnboarding(onboarding: TvInterestsOnboardArgModel) {
        // Opened in the child fragment manager, tagged with the onboarding fragment's class name.
        TvInterestsOnboardFragment.Builder(onboarding).createFragment().showDialog(
            childFragmentManager,
            TvInterestsOnboardFragment::class.java.name
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_tv_menu,
            container,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // Must follow bindViews, since the presenter may call back into the views right away.
        presenter.start()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A null bundle means a fresh start with no router state to restore; touching router here
        // also builds it.
        savedInstanceState?.let {
            router.restoreState(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with onViewStateRestored so the child navigation survives recreation.
        router.saveState(outState)
    }

    override fun onPause() {
        super.onPause()
        // Leaves the menu collapsed, so the screen is not shown with it open when it comes back.
        if (leftMenu.isExpanded()) {
            leftMenu.collapse()
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter reloads only if it has a deferred load flagged.
        presenter.resumeIfPending()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the running section request so its callbacks no longer reach the views of this
        // destroyed layout.
        presenter.disposeRequest()
    }

    /**
     * Returns true on every path, so back is always consumed here. Example: menu focused → it only
     * collapses; a search child on screen → the presenter re-sends the sections; nothing handles
     * it → the exit screen opens.
     */
    override fun shouldCloseOnBack(): Boolean {
        if (leftMenu.hasFocus()) {
            leftMenu.collapse()
            return true
        }
        if (consumeBackPress()) {
            return true
        }
        TVExitFragment.ExitScreen().open(requireActivity())
        return true
    }

    private fun bindViews(view: View) {
        shadowView = view.findViewById(R.id.tv_menu_under_shadow)
        leftMenu = view.findViewById(R.id.tv_left_menu)
        fragmentContainer = view.findViewById(R.id.tv_menu_fragment_container)
        errorContainer = view.findViewById(R.id.tv_menu_error_container)
        retryButton = view.findViewById(R.id.tv_menu_retry_btn)
        loader = view.findViewById(R.id.tv_menu_loader)
        // The shadow starts hidden; onExpandedChanged shows it while the menu is expanded, and
        // tapping it collapses the menu.
        shadowView.setVisible(false)
        shadowView.setOnClickListener {
            leftMenu.collapse()
        }
        retryButton.setOnClickListener {
            loader.setVisible(true)
            errorContainer.setVisible(false)
            presenter.reload()
        }
        leftMenu.stateListener = object : TvLeftMenu.StateListener {
            override fun onSelectionRequested(item: LeftMenuItem) {
                when (item) {
                    is LeftMenuItem.SearchItem -> {
                        // Each menu pick clears the router stack before it navigates to the new
                        // screen.
                        router.clearStack()
                        // The toggle decides between the new search screen and the older
                        // SearchFragment.
                        if (FeatureToggles.isToggleEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_SEARCH)) {
                            router.navigateTo(TvSearchFragment.Args().toEntry())
                        } else {
                            router.navigateTo(FragmentEntry(SearchFragment::class.java))
                        }
                    }
                    is LeftMenuItem.SectionItem -> {
                        router.clearStack()
                        // The entry id is the section's sectionId, and the section is passed in
                        // the args under the key "section".
                        router.navigateTo(
                            FragmentEntry(
                                fragmentClass = TVMediaFragment::class.java,
                                id = item.section.sectionId,
                                args = emptyBundle().apply {
                                    putParcelable("section", item.section)
                                }
                            )
                        )
                    }
                    // Back rows are handled inside the menu and never requested as a selection.
                    is LeftMenuItem.BackItem -> Unit
                }
            }

            override fun onExpandedChanged(expanded: Boolean) {
                // The shadow follows the expanded state; on collapse, focus goes back to the
                // current child if it implements FocusRestorable.
                shadowView.applyVisibility(expanded)
                if (!expanded) {
                    (router.getCurrentFragment() as? FocusRestorable)?.restoreFocus()
                }
            }

            override fun onAccountClicked(account: Account2?) {
                // The presenter passes null for an unauthorized profile, so that case opens login
                // and any account opens logout.
                if (account == null) {
                    TvLoginFragment.Factory().open(requireActivity())
                } else {
                    TvLogoutFragment.LogoutArgsBuilder().open(requireActivity())
                }
            }
        }
    }

    /**
     * A media child decides for itself. On a search child, the presenter re-sends the stored
     * sections with the remembered section marked. Any other child is popped, and false comes back
     * only when the pop fails, which makes the caller open the exit screen.
     */
    private fun consumeBackPress(): Boolean {
        when (val current = router.getCurrentFragment()) {
            is TVMediaFragment -> {
                return current.shouldCloseOnBack()
            }
            is SearchFragment, is TvSearchFragment -> {
                presenter.updateSelection()
                return true
            }
            else -> {
                if (router.popBack()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Turns router switches into tracking events, with isBack the inverse of forward; entry
     * removal is ignored.
     */
    private class RouterListener(
        private val fragment: TvMenuFragment
    ) : FragmentRouter {

        override fun removeEntry(entry: FragmentEntry?) {}

        override fun switchTo(
            from: FragmentImpl?,
            to: FragmentImpl,
            forward: Boolean,
            completed: () -> Unit
        ) {
            fragment.tracker.onFragmentChanged(
                oldFragment = from,
                newFragment = to,
                isBack = !forward
            )
        }
    }
}
