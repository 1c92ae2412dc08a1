/*
 * Hosts the messaging dialogs screen: it inflates one layout and attaches several child components
 * to stubs and views inside it, including a filter header, a progress bar, an audio-message
 * player, a floating button and a search panel that is created only when first needed. Every
 * component reference is held in a nullable field. That field is filled during view creation or on
 * first use, and `onDestroyView` releases the component and, for most of them, clears the field.
 * The active filter goes to the header controller, and the save/restore pair records whether
 * search existed so it can be rebuilt after recreation.
 */
package com.vk.im.ui.dialogs_list

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.vk.bridges.CurrentProfile
import com.vk.bridges.CurrentProfileHolder
import com.vk.core.extensions.ContextExtensions
import com.vk.core.ui.themes.Themable
import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.core.view.AppBarShadowView
import com.vk.extensions.setOnClick
import com.vk.im.engine.models.SearchMode
import com.vk.im.engine.models.dialogs.DialogsFilter
import com.vk.im.ui.components.audio_msg_player.AudioMsgPlayerPresenter
import com.vk.im.ui.components.dialogs_list.DialogsListActionsUiController
import com.vk.im.ui.components.dialogs_list.DialogsListComponent
import com.vk.im.ui.components.msg_search.SearchComponent
import com.vk.im.ui.components.msg_search.SearchScope
import com.vk.im.ui.components.msg_search.list.HideReason
import com.vk.im.ui.fragments.ImFragment
import com.vk.navigation.NavigatorFactory
import com.vk.navigation.StateAwareFragment
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import app.dialogs2.DialogsController
import app.dialogs.DialogsFragment
import imaudio.AudioMsgPlayers
import host.ComponentHost
import imengine.ComponentHostProvider
import imlist.ListController
import improgress.ProgressComponent
import app.util.EasterEggSettingsProvider
import app.holder2.DimenRes
import app.holder2.IdRes
import imui.ImUiModule
import app.holder2.LayoutRes
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

open class ImDialogsFragment : ImFragment(), Themable, StateAwareFragment {
	private var rootView: ViewGroup? = null
	private var fab: FloatingActionButton? = null
	private var appBarShadow: AppBarShadowView? = null
	private var dialogsList: DialogsListComponent? = null
	private var listController: ListController? = null
	private var filterController: DialogsController? = null
	private var searchComponent: SearchComponent? = null
	private var progressComponent: ProgressComponent? = null
	private var audioPlayer: AudioMsgPlayerPresenter? = null

	private var audioPlayerContainer: ViewGroup? = null
	private var audioPlayerStub: ViewStub? = null

	private lateinit var engine: ComponentHost
	private lateinit var bridge: CurrentProfile
	private var dialogsComponent: DialogsListActionsUiController? = null

	init {
		EasterEggSettingsProvider.settings
		engine = ComponentHostProvider.get()
		ImUiModule.get()
		bridge = CurrentProfileHolder.get()
		engine.prepare()
		throw NullPointerException()
	}

	/**
	 * Tags the analytics screen only while the search panel exists and is shown; PEERS and
	 * CHANNELS both report IM_SEARCH_CHATS, and MESSAGES reports IM_SEARCH_MESSAGES. With no
	 * visible search, the screen keeps whatever the superclass filled in.
	 */
	override fun fillUiTrackingScreen(screen: UiTrackingScreen) {
		super.fillUiTrackingScreen(screen)
		val searchComponent = searchComponent
		if (searchComponent != null && searchComponent.isShown()) {
			val screenEvent = when (searchComponent.getSearchMode()) {
				SearchMode.PEERS -> MobileOfficialAppsCoreNavStat.EventScreen.IM_SEARCH_CHATS
				SearchMode.MESSAGES -> MobileOfficialAppsCoreNavStat.EventScreen.IM_SEARCH_MESSAGES
				SearchMode.CHANNELS -> MobileOfficialAppsCoreNavStat.EventScreen.IM_SEARCH_CHATS
			}
			screen.eventScreen = screenEvent
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		throw NullPointerException()
	}

	override fun isRestorable(state: Bundle?): Boolean {
		return true
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? {
		// The layout is inflated with attachToRoot false, so the framework adds the returned root
		// to the container. Every init call below looks up its views inside this root, so it must
		// be assigned first.
		rootView = inflater.inflate(LayoutRes.im_dialogs_fragment, container, false) as ViewGroup
		initDialogsComponent()
		initPlaceholder(rootView!!.findViewById(IdRes.placeholder_stub))
		initStubComponent(rootView!!.findViewById(IdRes.dialogs_header_stub))
		initProgressBar(rootView!!.findViewById(IdRes.progress))
		initFab(rootView!!)
		initAppBarShadow(rootView!!)
		initAudioPlayer(rootView!!)
		// If `dialogsList` is still null at this point, the screen starts with DialogsFilter.MAIN.
		applyFilter(dialogsList?.filter ?: DialogsFilter.MAIN)
		return rootView
	}

	private fun initDialogsComponent() {
		dialogsComponent = DialogsListActionsUiController(requireActivity(), null)
	}

	private fun initAppBarShadow(root: View) {
		appBarShadow = root.findViewById(IdRes.app_bar_shadow)
	}

	/**
	 * Wires the shared player instance to a presenter built on the host engine, with
	 * `PlayerCallback` receiving its events. The container starts hidden (GONE), so it takes no
	 * layout space until it is shown.
	 */
	private fun initAudioPlayer(root: View) {
		val player = AudioMsgPlayers.instance
		val callback = PlayerCallback()
		root.findViewById<ViewGroup?>(IdRes.audio_msg_player_container).also {
			it!!.visibility = View.GONE
			this.audioPlayerContainer = it
		}
		this.audioPlayerStub = root.findViewById(IdRes.audio_msg_player_stub)
		audioPlayer = AudioMsgPlayerPresenter(null, engine, player, callback)
		audioPlayer!!.initialize()
		setSearchVisible(false)
	}

	/**
	 * Clicking the button routes through `closeScreen`. Both tints are resolved from the current
	 * context's theme, which is why `applyTheme` repeats these exact steps.
	 */
	private fun initFab(root: View) {
		fab = root.findViewById(IdRes.fab)
		fab!!.setOnClick {
			closeScreen()
		}
		fab!!.backgroundTintList =
			ColorStateList.valueOf(ContextExtensions.resolveColor(requireContext(), DimenRes.fab_background))
		fab!!.imageTintList =
			ColorStateList.valueOf(ContextExtensions.resolveColor(requireContext(), DimenRes.fab_icon))
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		throw NullPointerException()
	}

	/**
	 * The boolean is written only when the search panel was actually created. This lets a fresh
	 * screen skip building search on restore, while a screen that had search gets its panel back
	 * together with its saved contents.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		if (searchComponent != null) {
			// Search panel was initiated in some ways
			// We need to save its data
			outState.putBoolean(INTENT_SEARCH_COMPONENT_INITIALIZED, true)
			searchComponent?.saveState(outState)
		}
	}

	/**
	 * Read after `onViewCreated`, so `getSearchComponent` can safely call `requireView()` here. It
	 * builds the panel before handing it the saved bundle.
	 */
	override fun onViewStateRestored(state: Bundle?) {
		super.onViewStateRestored(state)

		if (state != null && state.getBoolean(INTENT_SEARCH_COMPONENT_INITIALIZED, false)) {
			getSearchComponent().restoreState(state)
		}
	}

	/**
	 * Each component first has its listener or callback set to null and only then is torn down, so
	 * no callback reaches this fragment during disposal. The view-bound fields are nulled so the
	 * next `onCreateView` builds fresh instances.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		dialogsList?.apply {
			setListener(null)
			detachView()
			dispose()
			dialogsList = null
		}
		listController?.apply {
			dispose()
			this@ImDialogsFragment.listController = null
		}

		filterController?.apply {
			addListener(null)
			refresh()
			destroy()
		}

		searchComponent?.apply {
			setCallback(null)
			refresh()
			destroy()
			this@ImDialogsFragment.searchComponent = null
		}

		progressComponent?.apply {
			refresh()
			destroy()
		}

		(audioPlayer ?: throw NullPointerException()).run {
			refresh()
			destroy()
		}
		audioPlayerContainer = null
		audioPlayerStub = null

		dialogsComponent?.apply {
			release()
		}
		dialogsComponent = null
	}

	override fun onPause() {
		super.onPause()
		setActive(false)
	}

	override fun onResume() {
		super.onResume()
		setActive(true)
	}

	/**
	 * The header controller inflates into the stub's parent at the stub's position, then is
	 * started and reset in that order. Its listener is set to null.
	 */
	private fun initStubComponent(stub: ViewStub) {
		filterController = DialogsFragment(null, engine, bridge).also {
			it.inflateInto(stub.context, stub.parent as ViewGroup, stub, null)
			it.addListener(null)
			it.start()
			it.reset()
		}
	}

	private fun initPlaceholder(placeholderStub: ViewStub?) {
		throw NullPointerException()
	}

	/**
	 * Same create, start and reset order as the header. Here the component attaches to the
	 * existing progress bar's parent rather than to a stub.
	 */
	private fun initProgressBar(progressBar: MaterialProgressBar) {
		EasterEggSettingsProvider.settings
		progressComponent = ProgressComponent(null, progressBar).also {
			it.createView(progressBar.context, progressBar.parent as ViewGroup, null)
			it.start()
			it.reset()
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		dialogsList?.onConfigurationChanged(newConfig)
	}

	/**
	 * Public entry point for changing the filter. It does nothing when no header controller
	 * exists, for example before `onCreateView` or after `onDestroyView`.
	 */
	fun applyFilter(filter: DialogsFilter) {
		updateFilter(filter)
	}

	/**
	 * Re-resolves the button tints for a theme change. `fab` must already be set, so this only
	 * works between `onCreateView` and view destruction.
	 */
	override fun applyTheme() {
		fab!!.backgroundTintList =
			ColorStateList.valueOf(ContextExtensions.resolveColor(requireContext(), DimenRes.fab_background))
		fab!!.imageTintList =
			ColorStateList.valueOf(ContextExtensions.resolveColor(requireContext(), DimenRes.fab_icon))
	}

	private fun closeScreen() {
		engine.getLauncher()
		NavigatorFactory.from(this)
		throw NullPointerException()
	}

	/**
	 * Returns false, leaving back handling to the caller, when search was never created. Otherwise
	 * it returns whatever `hide(HideReason.BACK)` reports.
	 */
	override fun onBackPressed(): Boolean {
		return searchComponent?.hide(HideReason.BACK) ?: false
	}

	private fun setActive(isActive: Boolean) {
		if (isActive) {
			engine.notifyResumed()
			throw NullPointerException()
		}
		dialogsList?.stopUpdates()
		audioPlayer!!.pause()
		throw NullPointerException()
	}

	private fun setSearchVisible(visible: Boolean) {
		throw NullPointerException()
	}

	fun updateFilter(filter: DialogsFilter) {
		filterController?.setFilter(filter)
	}

	/**
	 * Lazily builds the search panel the first time and caches it in the field, so every later
	 * call returns the same instance. The panel is inflated in place of `search_stub` inside the
	 * fragment's root view.
	 */
	private fun getSearchComponent(): SearchComponent {
		val searchComponent = searchComponent
		if (searchComponent != null) {
			return searchComponent
		}

		// Search panel was not initiated and opened yet
		return (requireView() as ViewGroup).run {
			engine.getSearchConfig()
			val component = SearchComponent(null, null, requireActivity(), SearchScope.Default)
			component.setCallback(null)
			val stub = findViewById<ViewStub>(IdRes.search_stub)
			component.inflateInto(requireContext(), this, stub, null)
			this@ImDialogsFragment.searchComponent = component
			component
		}
	}

	companion object {
		/**
		 * Bundle key that records whether a search panel existed when the state was saved.
		 */
		private const val INTENT_SEARCH_COMPONENT_INITIALIZED = "is_search_component_initialized"
	}

	/**
	 * Inner class, so it can reach the fragment. It declares no members of its own and relies on
	 * the defaults of `AudioMsgPlayerPresenter.Defaults`.
	 */
	inner class PlayerCallback : AudioMsgPlayerPresenter.Defaults
}
