/*
 * Hosts the horizontal catalog screen as an MVI fragment. onCreateFeature builds the presenter
 * from the TvDefaultSection in the arguments, and onCreateContent builds the view. onBindViewState
 * passes each view state to that view together with sendAction, so the view can emit actions.
 * Resume and menu-visibility callbacks become actions, while parent translation is applied to the
 * view directly. attachFeature consumes OpenContentEffect and opens one of two player screens,
 * chosen by a feature toggle.
 */
package com.vk.tv.features.catalog.horizontal.presentation

import android.os.Bundle
import android.view.View
import app.di.scope.DiFactory
import com.vk.di.DiRegistry
import com.vk.di.context.DiContextProvider
import com.vk.mvi.androidx.MviImplFragment
import com.vk.mvi.core.data.MviState
import com.vk.mvi.core.view.ViewContent
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.di.component.UtilsComponent
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.section.TvDefaultSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.catalog.horizontal.presentation.content.TvHorizontalCatalogContentView
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.features.player.presentation.TvPlayerFragment
import com.vk.tv.entity.FullScreenVideoArgModel
import kotlin.properties.Delegates
import navigation.ChildFragmentCallbacks
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleListener
import navigation.TranslationObserver
import app.data.provider.ActivityLifecycleListener
import provider.UserProvider

class TvHorizontalCatalogFragment : MviImplFragment<
    HorizontalCatalogPresenter,
    HorizontalCatalogViewHolder,
    TvHorizontalCatalogAction
    >(),
    TranslationObserver,
    TvMenuVisibleListener,
    ActivityLifecycleListener {
    // Assigned only in onCreateContent. Reading it before that throws IllegalStateException, per
    // Delegates.notNull.
    var contentView: TvHorizontalCatalogContentView by Delegates.notNull()

    override fun onCreateContent(): ViewContent {
        contentView = TvHorizontalCatalogContentView(
            requireContext(),
            this,
            DiRegistry.resolve(DiFactory.createForCustomScope(this), UtilsComponent::class).utils,
        )
        // A missing bundle or key yields 0, so the view starts untranslated. A stored value of 120
        // starts it shifted 120 px on the X axis.
        val initTranslationX = arguments?.getInt(INIT_TRANSLATION_ARG) ?: 0
        contentView.view.translationX = initTranslationX.toFloat()
        return ViewContent.ViewInstance(contentView.view)
    }

    override fun onMenuVisibleStateChanged(state: TvMenuVisibleState) {
        sendAction(TvHorizontalCatalogAction.MenuVisibilityChanged(state))
    }

    override fun attachFeature(presenter: HorizontalCatalogPresenter) {
        presenter.events.subscribe(this) {
            when (it) {
                is HorizontalCatalogEffect.OpenContentEffect -> {
                    // With the new-player toggle on, the content is passed through unchanged.
                    // Otherwise it must first be converted to a FullScreenVideoArgModel.
                    if (FeatureToggles.isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_NEW_PLAYER)) {
                        TvPlayerFragment.ScreenBuilder(it.content).open(requireContext())
                    } else {
                        // When the conversion returns null, the effect is dropped and no screen
                        // opens.
                        toFullScreenModel(it.content)?.also { fullScreenVideoArgModel ->
                            com.vk.tv.ui.fullscreen.TvPlayerFragment
                                .PlayerScreen(fullScreenVideoArgModel)
                                .open(requireContext())
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewState(viewHolder: HorizontalCatalogViewHolder, view: View) {
        contentView.bind(viewHolder, ::sendAction)
    }

    override fun onCreateFeature(bundle: Bundle?, state: MviState?): HorizontalCatalogPresenter {
        // A missing section, or one that is not a TvDefaultSection, stops creation with
        // IllegalArgumentException. Callers must put a TvDefaultSection under ARG_SECTION.
        val catalog = arguments?.getParcelable<TvSection>(ARG_SECTION) as? TvDefaultSection
            ?: throw IllegalArgumentException(
                "Inconsistent argument parameter in ${this::class.java.name}",
            )
        val videoComponent =
            DiRegistry.resolve(DiFactory.createForCustomScope(this), RepositoryComponent::class).search
        val settingsComponent = UserProvider.getAuthBridge()
        return HorizontalCatalogPresenter(catalog, videoComponent, settingsComponent)
    }

    // The parent is notified after the superclass call, and only when it implements
    // ChildFragmentCallbacks. Any other parent gets no notification.
    override fun onPause() {
        super.onPause()
        (parentFragment as? ChildFragmentCallbacks)?.onChildPaused()
    }

    override fun onResume() {
        super.onResume()
        (parentFragment as? ChildFragmentCallbacks)?.onChildResumed(this)
        // Resume is sent on every resume, after the parent has been notified.
        sendAction(TvHorizontalCatalogAction.Resume)
    }

    // Applies the offset to the fragment's root view. Before that view exists, or after it is
    // destroyed, the call does nothing.
    override fun onTranslationChanged(translationX: Int) {
        view?.translationX = translationX.toFloat()
    }

    // Returns null unless the content is a TvPlayableContent whose resource is a TvVideoResource
    // with a non-null video.
    private fun toFullScreenModel(content: TvContent): FullScreenVideoArgModel? {
        return if (content is TvPlayableContent) {
            val videoResource = content.resource as? TvVideoResource
            videoResource?.video?.let { videoFile ->
                FullScreenVideoArgModel(
                    startTime = videoFile.videoId.toLong(),
                    ownerId = videoFile.ownerId,
                )
            }
        } else {
            null
        }
    }

    companion object {
        const val ARG_SECTION = "section"
        const val INIT_TRANSLATION_ARG = "init_translation_arg"
    }
}
