/*
 * Hosts the clip player screen. It builds TvClipPlayerFeature from bundle arguments and renders
 * each state through TvClipPlayerView. It reacts to one-off effects by navigating, starting auth,
 * toggling keep-screen-on, or tracking whether OpenText was the last text effect received. It also
 * acts as a ScreenLifecycle that relays resume and pause to registered observers. Arguments are
 * written by ClipPlayerArgsBuilder and read in onCreateFeature, so both sides must use the same
 * keys.
 */
package com.vk.tv.features.clipplayer

import com.vk.tv.features.clipplayer.CloseText
import android.os.Build
import android.os.Bundle
import android.view.View
import embeddedauth.EmbeddedAuthLauncher
import com.vk.mvi.androidx.MviImplFragment
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import com.vk.tv.features.author.presentation.TvAuthorFragment
import com.vk.tv.features.clipplayer.compose.TvClipPlayerView
import com.vk.tv.features.clipplayer.model.TvClipLoadData
import com.vk.tv.features.player.presentation.TvPlayerFragment
import di.DiScope
import kotlin.properties.Delegates
import holder.MviState
import com.vk.navigation.NavigationArgs
import com.vk.mvi.core.view.ViewContent
import com.vk.core.extensions.toArrayList
import screenlifecycle.ScreenLifecycle
import screenlifecycle.ScreenLifecycleObserver
import java.util.concurrent.CopyOnWriteArrayList

class TvClipPlayerFragment :
    MviImplFragment<TvClipPlayerFeature, ClipPlayerState, ClipPlayerAction>(), ScreenLifecycle {

    // The view's pause and resume observers (TvClipPlayerView's lifecycle effect).
    private val screenObservers = CopyOnWriteArrayList<ScreenLifecycleObserver>()

    override fun addObserver(observer: ScreenLifecycleObserver) {
        screenObservers.add(observer)
    }

    /**
     * Removal uses equals, so an object that was never added is simply ignored.
     */
    override fun removeObserver(observer: Any) {
        screenObservers.remove(observer)
    }

    override fun onResume() {
        super.onResume()
        // Observers run after super.onResume, so the fragment is already resumed when they are
        // told.
        screenObservers.forEach { it.onResume() }
    }

    override fun onPause() {
        super.onPause()
        screenObservers.forEach { it.onPause() }
    }

    /**
     * Reading this before onCreateContent assigns it throws IllegalStateException; onBindViewState
     * depends on content having been created first.
     */
    internal var content: TvClipPlayerView by Delegates.notNull()
    var closeRequested: Boolean = false

    /**
     * Read once per view creation in onCreateContent, so a toggle change only affects views built
     * afterwards.
     */
    val isExpandedDescEnabled: Boolean
        get() = FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_CLIPS_EXPANDED_DESC)

    override fun attachFeature(feature: TvClipPlayerFeature) {
        feature.events.subscribe(this) { effect ->
            when (effect) {
                is ClipPlayerEffect.OpenAuthor ->
                    TvAuthorFragment.AuthorScreen(effect.profile)
                        .open(requireContext())

                is ClipPlayerEffect.StartAuthFlow -> EmbeddedAuthLauncher.launch(
                    requireContext(),
                    TvEmbeddedAuthContentDisplayType.FullScreen.FOLLOWING,
                    TvLoginFlowSource.FOLLOWING
                ) {}

                is ClipPlayerEffect.Exit -> finish()
                // Set and cleared only by these two effects; onBackPressed reads it.
                ClipPlayerEffect.OpenText -> closeRequested = true
                ClipPlayerEffect.CloseText -> closeRequested = false
                is ClipPlayerEffect.OnKeepScreen -> view?.keepScreenOn = effect.onKeep
                is ClipPlayerEffect.OpenFullVideo -> TvPlayerFragment
                    .ScreenBuilder(effect.videoId, effect.ownerId, null)
                    .open(requireContext())
            }
        }
    }

    override fun onBindViewState(state: ClipPlayerState, view: View) {
        // Passing sendAction lets the view turn user input into actions for the feature on every
        // bind.
        content.bind(state, ::sendAction)
    }

    override fun onCreateFeature(savedInstanceState: Bundle?, savedState: MviState?): TvClipPlayerFeature {
        val args = requireArguments()
        // Each missing key fails with IllegalStateException "Invalid arguments"; FROM_SEARCH is
        // not checked, and getBoolean falls back to false.
        check(args.containsKey(ARG_ITEMS)) { "Invalid arguments" }
        val items = args.getItems()
        check(args.containsKey(ARG_SECTION_ID)) { "Invalid arguments" }
        // sectionId must be non-null. nextFrom may be null, because the builder always puts the
        // key. For example, ClipPlayerArgsBuilder(items, "s1") stores NEXT_FROM as null, so the
        // check passes and nextFrom is null.
        val sectionId = args.getString(ARG_SECTION_ID) ?: error("Invalid arguments")
        check(args.containsKey(ARG_NEXT_FROM)) { "Invalid arguments" }
        val nextFrom = args.getString(ARG_NEXT_FROM)

        // The cast throws ClassCastException if the scope returns a different component type.
        val search = DiScope.of(requireActivity())
            .getComponent(TvRepositoryComponent::class) as TvRepositoryComponent
        return TvClipPlayerFeature(
            requireActivity().applicationContext,
            items,
            sectionId,
            ClipPlayerStore(),
            search.searchRepository,
            search.recommendationRepository,
            nextFrom,
            args.getBoolean(ARG_FROM_SEARCH),
        )
    }

    /**
     * While closeRequested is set, the close is intercepted: CloseText goes to the feature and
     * true is returned without asking super.
     */
    override fun onBackPressed(): Boolean {
        return if (closeRequested) {
            feature.dispatch(CloseText)
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateContent(): ViewContent {
        content = TvClipPlayerView(
            requireContext(),
            getViewOwner(),
            this,
            isExpandedDescEnabled
        )
        return ViewContent.ViewInstance(content.view)
    }

    override fun onDestroyView() {
        // Clears keep-screen-on before teardown so an earlier OnKeepScreen(true) does not stay set
        // on the view.
        view?.keepScreenOn = false
        super.onDestroyView()
    }

    /**
     * The no-argument constructor leaves the bundle without ITEMS, and onCreateFeature would then
     * fail its first check.
     */
    class ClipPlayerArgsBuilder() : NavigationArgs(TvClipPlayerFragment::class.java) {
        constructor(
            items: List<TvClipLoadData>,
            sectionId: String,
            fromSearch: Boolean = false,
            nextFrom: String? = null
        ) : this() {
            // putItems converts to an ArrayList because putParcelableArrayList accepts only that
            // type.
            args.putItems(items)
            args.putString(ARG_SECTION_ID, sectionId)
            args.putBoolean(ARG_FROM_SEARCH, fromSearch)
            args.putString(ARG_NEXT_FROM, nextFrom)
        }
    }

    companion object {
        private const val ARG_ITEMS = "ITEMS"
        private const val ARG_SECTION_ID = "SECTION_ID"
        private const val ARG_NEXT_FROM = "NEXT_FROM"
        private const val ARG_FROM_SEARCH = "FROM_SEARCH"

        fun Bundle.getItems(): List<TvClipLoadData> {
            // API 33 and above use the typed overload; older versions fall back to the deprecated
            // untyped call.
            val items = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelableArrayList(ARG_ITEMS, TvClipLoadData::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelableArrayList<TvClipLoadData>(ARG_ITEMS)
            }
            // A missing or null list fails here with "can't get items".
            return items ?: error("can't get items")
        }

        fun Bundle.putItems(items: List<TvClipLoadData>) {
            this.putParcelableArrayList(ARG_ITEMS, items.toArrayList())
        }
    }
}
