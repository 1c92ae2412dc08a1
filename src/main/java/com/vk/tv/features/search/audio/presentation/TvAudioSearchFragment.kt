/*
 * Hosts an audio search screen as a frameless dialog fragment on an MVI base class.
 * onCreateFeature builds the feature from a reducer, repositories resolved through DI for this
 * fragment, and an optional owner id taken from the arguments. onCreateContent creates the view,
 * and onBindViewState then binds each state to it, passing sendAction so the view can send actions
 * back. attachFeature turns the feature's effects into a fragment result. The nested Builder
 * writes the arguments that onCreateFeature later reads.
 */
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
import kotlin.properties.Delegates as PropertyDelegates
import com.vk.di.context.DiContextProvider
import com.vk.di.Di
import com.vk.tv.di.component.RepositoryComponent
import holder.MviState
import extensions.IntentListHelper
import com.vk.navigation.NavigationArgs
import com.vk.tv.features.search.audio.presentation.SearchAction as AudioSearchAction
import com.vk.tv.features.search.audio.presentation.TvAudioSearchViewState
import com.vk.tv.features.search.audio.presentation.CancelEffect
import com.vk.tv.features.search.audio.presentation.ResultsEffect
import styles.ThemeStyles
import com.vk.mvi.core.view.ViewContent
import common.LazyFactory

class TvAudioSearchFragment :
    MviImplFragment<
        AudioSearchFeature,
        TvAudioSearchViewState,
        AudioSearchAction,
        >(),
    AudioSearchCallbacks {

    companion object

    private val animationEnabledLazy = LazyFactory.create {
        TvAppFeatures.Type.FEATURE_SMART_TV_AUDIOSEARCH_ANIMATION.isEnabled()
    }

    private val isAnimationEnabled: Boolean
        get() = animationEnabledLazy.value

    /**
     * Set only in onCreateContent; any read before that, such as a bind arriving first, throws
     * IllegalStateException from Delegates.notNull.
     */
    private var content: TvAudioSearchView by PropertyDelegates.notNull()

    override fun attachFeature(feature: AudioSearchFeature) {
        // A cancel effect ends the screen with RESULT_CANCELED and no data. A results effect ends
        // it with RESULT_OK and an Intent holding the query, the suggestions list and the media
        // container.
        feature.effects.subscribe(this) { event ->
            when (event) {
                is CancelEffect -> finishWithResult(resultCode = Activity.RESULT_CANCELED)
                is ResultsEffect -> {
                    val intent = Intent().apply {
                        putExtra("KEY_QUERY", event.query)
                        putExtra("KEY_SUGGESTIONS", IntentListHelper.toArrayList(event.suggestions))
                        putExtra("KEY_MEDIA", event.container)
                    }
                    this@TvAudioSearchFragment.finishWithResult(
                        resultCode = Activity.RESULT_OK,
                        data = intent,
                    )
                }
            }
        }
    }

    override fun onBindViewState(state: TvAudioSearchViewState, view: View) {
        content.bind(viewState = state, sendAction = ::sendAction)
    }

    override fun onCreateFeature(bundle: Bundle?, savedState: MviState?): AudioSearchFeature {
        return AudioSearchFeature(
            context = requireContext(),
            presenter = TvAudioSearchReducer(),
            suggestionSource = Di.resolve(DiContextProvider.getFragmentContext(this), RepositoryComponent::class).catalog,
            mediaSearch = Di.resolve(DiContextProvider.getFragmentContext(this), TvRepositoryComponent::class).recommendationRepository,
            ownerId = bundle
                ?.getLong("KEY_ARGUMENT_OWNER_ID")
                ?.takeIf { id -> id != 0L },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, so it is already in place when the base class
        // goes on to create the dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, ThemeStyles.dialogStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateContent(): ViewContent {
        content = TvAudioSearchView(
            lifecycleOwner = this,
            context = requireContext(),
        )
        return ViewContent.ViewInstance(content.view)
    }

    class Builder : NavigationArgs(TvAudioSearchFragment::class.java) {

        init {
            setFullscreen(false)
        }

        fun setOwnerId(ownerId: Long?): Builder {
            // A null owner id leaves the key unset, which onCreateFeature reads as 0 and so as no
            // owner.
            if (ownerId != null) arguments.putLong("KEY_ARGUMENT_OWNER_ID", ownerId)
            return this
        }

        fun setCategory(category: String?): Builder {
            if (category != null) arguments.putString("KEY_ARGUMENT_CATEGORY", category)
            return this
        }
    }
}
