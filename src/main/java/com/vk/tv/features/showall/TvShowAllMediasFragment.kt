/*
 * Fragment for a "show all" media list that takes a title, a subtitle, a parent screen and an
 * integer id for a container held in the shared media container store.
 * ShowAllMediasFragmentBuilder writes these into the arguments; onCreateFeature reads them back,
 * looks the container up and builds the feature; onCreateContent then creates the view that
 * onBindViewState feeds with state. onBindFeature turns feature effects into navigation, toasts,
 * restriction info screens and the back-intercept flag, which onBackPressed then reads. Info
 * screens started with a request code return through onActivityResult, which on RESULT_OK starts
 * login or sends a subscribe or play action to the feature.
 */
package com.vk.tv.features.showall

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import backpress.BackPressHandler
import com.vk.mvi.androidx.MviImplFragment
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.di.component.TvDataCoreComponent
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.di.component.TvUserStateChangeListenerComponent
import com.vk.tv.domain.model.media.TvMediaRestriction
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType
import com.vk.tv.features.auth.embedded.presentation.TvEmbeddedAuthFragment
import com.vk.tv.features.auth.login.presentation.TvLoginFlowSource
import com.vk.tv.features.author.presentation.TvAuthorFragment
import com.vk.tv.features.author.presentation.model.TvAuthorArgsModel
import com.vk.tv.features.info.presentation.TvInfoFragment
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import com.vk.tv.features.player.presentation.TvPlayerFragment
import com.vk.tv.features.videosidesheet.model.TvNotInterestingParentScreen
import com.vk.tv.presentation.common.NotInterestingPresenter
import componentproviders.ComponentProvider
import componentscopes.ScopeUtils
import extensions.unsafeLazy
import loginflow.startLoginFlow
import mvicontent.ScreenContent
import mvicore.FeatureConfig
import navigation.Navigator
import kotlin.properties.Delegates

/**
 * Экран "Все медиа" (ShowAll).
 * Поддерживает индикатор "Не интересно" на карточках через [NotInterestingPresenter].
 */
internal class TvShowAllMediasFragment :
    MviImplFragment<TvShowAllMediasFeature, TvShowAllMediasState, TvShowAllMediasAction>(),
    BackPressHandler {

    /**
     * Set only by the SetInterceptBack effect; while true, onBackPressed hands back presses to the
     * feature instead of the default handling.
     */
    private var shouldInterceptBack: Boolean = false

    /**
     * The container is stored here under the id passed in the arguments; onCreateFeature reads it
     * and CloseScreen removes it.
     */
    private val mediaContainerStore = ComponentProvider.provide(
        scope = ScopeUtils.scopeOf(fragment = this),
        type = TvDataCoreComponent::class
    ).mediaContainerStore()

    /**
     * Включена ли фича "Не интересно".
     */
    private val notInterestingEnabled: Boolean =
        TvAppFeatures.Type.FEATURE_SMART_TV_NOT_INTERESTING.isEnabled()

    /**
     * Определяет, нужно ли отображать плашку "Не интересно" на данный момент.
     *
     * @return показывать ли плашку в данный момент.
     */
    private fun isNotInterestingVisible(): Boolean {
        // The badge is shown only when the feature toggle is on and the bridge does not report
        // restricted mode; the toggle is read once when the fragment is created.
        if (!notInterestingEnabled) return false
        return !getBridge().isRestrictedMode()
    }

    /**
     * Resolved from the fragment's scope on first use and reused after that, both for the
     * visibility check and for the feature.
     */
    private val bridgeLazy by lazy {
        ComponentProvider
            .provide(
                scope = ScopeUtils.scopeOf(this),
                type = TvBridgeComponent::class
            ).bridge()
    }

    /**
     * Лениво получает и возвращает интерфейс связи.
     */
    private fun getBridge() = bridgeLazy

    /**
     * Презентер плашек для карточек видео.
     * Создаётся всегда, но его отрисовка (показ плашки на экране) зависит от isNotInterestingVisible().
     */
    private val notInterestingLazy by unsafeLazy {
        NotInterestingPresenter()
    }

    private fun getNotInterestingPresenter() = notInterestingLazy

    /**
     * Assigned in onCreateContent; reading it earlier throws, so onBindViewState relies on content
     * having been created first.
     */
    var content: TvShowAllMediasView by Delegates.notNull()

    override fun onBindFeature(feature: TvShowAllMediasFeature) {
        feature.events().observe(this) { action ->
            when (action) {
                is CloseScreen -> {
                    // Removes the container entry under the argument id before finishing, so the
                    // store does not keep the container after the screen closes.
                    mediaContainerStore.remove(requireArguments().getInt(KEY_ARGUMENT_CONTAINER_ID))
                    finish()
                }

                is AuthRequired ->
                    TvEmbeddedAuthFragment.Builder()
                        .putArg(
                            TvEmbeddedAuthContentDisplayType.FullScreen.DEFAULT,
                            "display_type"
                        )
                        .start(requireContext())

                is OpenPlayer -> {
                    // Falls back to UNKNOWN when there are no arguments or the parent screen key
                    // is missing.
                    val parentScreen = arguments
                        ?.let { getScreenFromArgs(it) }
                        ?: TvNotInterestingParentScreen.UNKNOWN
                    TvPlayerFragment.Builder(
                        content = action.content,
                        isTrailer = false,
                        parentScreen = parentScreen
                    ).start(requireContext())
                }

                is OpenAuthor ->
                    TvAuthorFragment
                        .Builder(
                            args = TvAuthorArgsModel(profile = action.profile),
                            fromPlayer = false
                        )
                        .startFrom(fragment = this)

                is TvShowAllMediasEffect.ShowMessage -> toasts.ToastHelper(
                    context = requireActivity().applicationContext
                ).show(
                    text = action.text,
                    gravity = action.gravity
                )

                is TvShowAllMediasEffect.SetInterceptBack ->
                    shouldInterceptBack = action.intercept

                is TvShowAllMediasEffect.RestrictionAction -> {
                    // Only Login, Subscribe and Play get a request code; ShowToast, Donat and
                    // Update map to null and open the info screen without expecting a result.
                    val requestCode = when (action.actionType) {
                        TvMediaRestriction.ActionType.Login -> REQUEST_CODE_LOGIN
                        TvMediaRestriction.ActionType.Subscribe -> REQUEST_CODE_SUBSCRIBE
                        TvMediaRestriction.ActionType.Play -> REQUEST_CODE_PLAY
                        TvMediaRestriction.ActionType.ShowToast,
                        TvMediaRestriction.ActionType.Donat,
                        TvMediaRestriction.ActionType.Update -> null
                    }

                    TvInfoFragment
                        .Builder(
                            args = TvInfoArgModel(
                                title = action.title,
                                subtitle = action.subtitle,
                                tip = action.tip,
                                actionText = action.actionText,
                                statusText = getString(resources.R.string.info_status)
                            )
                        )
                        .apply {
                            // With a code the info screen is started for a result so
                            // onActivityResult can react; without one it is just started from the
                            // context.
                            requestCode
                                ?.let { startForResult(fragment = this@TvShowAllMediasFragment, code = it) }
                                ?: start(context = requireContext())
                        }
                }
            }
        }
    }

    override fun onBindViewState(state: TvShowAllMediasState, view: View) {
        // Each new state is passed to the view together with sendAction, so user input from the
        // view goes back to the feature.
        content.bind(state = state, onAction = ::sendAction)
    }

    override fun onCreateFeature(
        args: Bundle,
        config: FeatureConfig,
    ): TvShowAllMediasFeature {
        // Looks the container up by the id the builder stored in the arguments.
        val mediaContainer = mediaContainerStore.get(
            args.getInt(KEY_ARGUMENT_CONTAINER_ID)
        )
        // Title and subtitle are required; if either is missing, error throws
        // IllegalStateException and the feature is not created.
        return TvShowAllMediasFeature(
            title = args.getString(KEY_ARGUMENT_TITLE)
                ?: error("can't get argument query"),
            subtitle = args.getString(KEY_ARGUMENT_SUBTITLE)
                ?: error("can't get argument query"),
            analytics = ComponentProvider.provide(
                scope = ScopeUtils.scopeOf(fragment = this),
                type = TvRepositoryComponent::class
            ).analytics(),
            attribution = ComponentProvider.provide(
                scope = ScopeUtils.scopeOf(fragment = this),
                type = TvRepositoryComponent::class
            ).attribution(),
            bridge = getBridge(),
            profileRepo = ComponentProvider.provide(
                scope = ScopeUtils.scopeOf(fragment = this),
                type = TvRepositoryComponent::class
            ).profileRepository(),
            mapper = TvShowAllMediasMapper(),
            mediaContainer = mediaContainer,
            userStateListener = ComponentProvider.provide(
                scope = ScopeUtils.scopeOf(fragment = this),
                type = TvUserStateChangeListenerComponent::class
            ).userStateListener()
        )
    }

    override fun onBackPressed(): Boolean {
        if (shouldInterceptBack) {
            // Returning true consumes the press, so the feature decides what back does while
            // interception is on.
            feature.dispatch(ShowAllBackAction)
            return true
        }

        return super.onBackPressed()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Results other than RESULT_OK are ignored, as are request codes not listed below.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A confirmed login card starts the login flow here rather than sending an action
                // to the feature.
                REQUEST_CODE_LOGIN -> requireContext().startLoginFlow(
                    source = TvLoginFlowSource.RESTRICTION_CARD
                )

                REQUEST_CODE_SUBSCRIBE ->
                    sendAction(ShowAllSubscribeAction)

                REQUEST_CODE_PLAY ->
                    sendAction(ShowAllPlayAction)
            }
        }
    }

    override fun onCreateContent(): ScreenContent {
        val factory = viewfactories.createViewFactory(feature = requireFeature())

        // The presenter is passed only if the badge is visible when the content is created;
        // otherwise null is passed, and a later change in restricted mode takes effect only when
        // the content is created again.
        content = TvShowAllMediasView(
            viewOwner = viewOwner,
            context = requireContext(),
            factory = factory,
            notInterestingPresenter = getNotInterestingPresenter()
                .takeIf { isNotInterestingVisible() }
        )
        return ScreenContent.ViewContent(layout = content.rootView())
    }

    class ShowAllMediasFragmentBuilder(
        title: String,
        subtitle: String,
        mediaContainer: TvMediaContainer,
        parentScreen: TvNotInterestingParentScreen,
    ) : Navigator<ShowAllMediasFragmentBuilder>(
        dest = TvShowAllMediasFragment::class.java
    ) {
        init {
            args.putString(KEY_ARGUMENT_TITLE, title)
            args.putString(KEY_ARGUMENT_SUBTITLE, subtitle)
            // The container itself is not placed in the bundle, only its hashCode; onCreateFeature
            // reads the store under this value, so the container must be kept there under the same
            // hashCode.
            args.putInt(KEY_ARGUMENT_CONTAINER_ID, mediaContainer.hashCode())
            putScreenInArgs(args, parentScreen)
        }
    }

    companion object {

        private const val KEY_ARGUMENT_TITLE = "KEY_ARGUMENT_TITLE"

        private const val KEY_ARGUMENT_SUBTITLE = "KEY_ARGUMENT_SUBTITLE"

        private const val KEY_ARGUMENT_CONTAINER_ID = "KEY_ARGUMENT_CONTAINER_ID"

        private const val KEY_ARGUMENT_NOT_INTERESTING_PARENT_SCREEN =
            "KEY_ARGUMENT_NOT_INTERESTING_PARENT_SCREEN"

        /**
         * The three codes are distinct so onActivityResult can tell which info screen returned.
         */
        private const val REQUEST_CODE_LOGIN: Int = 111

        private const val REQUEST_CODE_SUBSCRIBE: Int = 112

        private const val REQUEST_CODE_PLAY: Int = 113

        /**
         * Returns UNKNOWN when the key is absent, so callers always get a screen value.
         */
        fun getScreenFromArgs(args: Bundle): TvNotInterestingParentScreen =
            args.getParcelable(KEY_ARGUMENT_NOT_INTERESTING_PARENT_SCREEN)
                ?: TvNotInterestingParentScreen.UNKNOWN

        fun putScreenInArgs(args: Bundle, screen: TvNotInterestingParentScreen) {
            args.putParcelable(KEY_ARGUMENT_NOT_INTERESTING_PARENT_SCREEN, screen)
        }
    }
}
