package com.vk.tv.features.search.audio.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import callbacks.AudioSearchCallbacks
import com.vk.mvi.androidx.MviImplFragment
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.di.component.TvRepositoryComponent
import delegates.PropertyDelegates
import di.DiScope
import extensions.IntentListHelper
import com.vk.navigation.NavigationArgs as FragmentBuilder
import state.StateMarker as SavedState
import styles.ThemeStyles
import ui.FragmentContent
import utils.LazyFactory

class TvAudioSearchFragment :
    MviImplFragment<
        AudioSearchFeature,
        AudioSearchViewState,
        AudioSearchAction,
        >(),
    AudioSearchCallbacks {

    companion object

    /**
     * The feature flag is read once, on first use in onCreateContent, and the result is cached.
     */
    private val animationEnabledLazy = LazyFactory.create {
        TvAppFeatures.Type.FEATURE_SMART_TV_AUDIOSEARCH_ANIMATION.isEnabled()
    }

    private val isAnimationEnabled: Boolean
        get() = animationEnabledLazy.value

    /**
     * Assigned in onCreateContent, which has to run before any onBindViewState call reads it.
     */
    private var content: TvAudioSearchView by PropertyDelegates.notNull()

    override fun bindFeature(feature: AudioSearchFeature) {
        // Closing ends with RESULT_CANCELED and no data. A search result ends with RESULT_OK and
        // the query, suggestions and media as extras.
        feature.events().observe(this) { event ->
            when (event) {
                is CloseAction -> finishWithResult(resultCode = Activity.RESULT_CANCELED)
                is SearchResultAction -> {
                    val intent = Intent().apply {
                        putExtra("KEY_QUERY", event.query)
                        putExtra("KEY_SUGGESTIONS", IntentListHelper.toArrayList(event.suggestions))
                        putExtra("KEY_MEDIA", event.media)
                    }
                    this@TvAudioSearchFragment.finishWithResult(
                        resultCode = Activity.RESULT_OK,
                        result = intent,
                    )
                }
            }
        }
    }

    override fun onBindViewState(state: AudioSearchViewState, view: View) {
        content.bind(state = state, onEventSend = ::sendAction)
    }

    override fun onCreateFeature(bundle: Bundle, savedState: SavedState?): AudioSearchFeature {
        // A missing owner id reads back as 0 and becomes null, so an explicit id of 0 is also
        // treated as no owner.
        return AudioSearchFeature(
            context = requireContext(),
            audioSearchRouter = AudioSearchRouter(),
            audioSearchRepository = DiScope
                .from(fragment = this)
                .getComponent(TvRepositoryComponent::class)
                .audioSearchRepository(),
            audioRepository = DiScope
                .from(fragment = this)
                .getComponent(TvRepositoryComponent::class)
                .audioRepository(),
            ownerId = bundle
                .getLong("KEY_ARGUMENT_OWNER_ID")
                .takeIf { id -> id != 0L },
            category = bundle.getString("KEY_ARGUMENT_CATEGORY"),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The dialog style is set before super.onCreate so it is in place before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NO_FRAME, ThemeStyles.dialogStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateContent(): FragmentContent {
        content = TvAudioSearchView(
            viewOwner = viewOwner,
            context = requireContext(),
            enabledAnimation = isAnimationEnabled,
        )
        return FragmentContent.FragmentContentLoaded(content = content.rootView())
    }

    class Builder : FragmentBuilder(TvAudioSearchFragment::class.java) {

        init {
            setFlag(false)
        }

        fun setOwnerId(ownerId: Long?): Builder {
            // A null id is left out of the arguments, not stored, so the feature sees it as
            // absent.
            if (ownerId != null) arguments.putLong("KEY_ARGUMENT_OWNER_ID", ownerId)
            return this
        }

        fun setCategory(category: String?): Builder {
            if (category != null) arguments.putString("KEY_ARGUMENT_CATEGORY", category)
            return this
        }
    }
}
