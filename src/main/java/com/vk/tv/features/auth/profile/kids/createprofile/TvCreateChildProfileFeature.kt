/*
 * Drives the screen for creating a child profile: it loads illustrations into state, waits for a
 * new account to appear, switches the session to that account and tells the UI where to navigate.
 * ObserveCreateProfile is passed to the base class as the starting action, and handleAction
 * answers it by starting asset loading and account observation side by side. Loaded assets reach
 * state through patch and the reducer, while navigation goes out separately as CreateProfileEffect
 * values on the navigation flow. Factory resolves the dependencies from Di and builds the feature,
 * restoring saved state when there is one.
 */
package com.vk.tv.features.auth.profile.kids.createprofile

import com.vk.tv.base.auth.TvAuthBridge
import repositories.TvAuthRepository
import app.contracts.Action2
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.mvi.core.base.BaseViewModel
import com.vk.log.L
import com.vk.mvi.compose.common.FeatureFactory
import com.vk.superapp.sessionmanagment.api.domain.di.SessionManagementComponent
import com.vk.tv.base.multiaccount.MultiAccountSwitcher
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.features.auth.profile.data.TvAssetsRepository
import com.vk.tv.features.auth.profile.data.ProfileRepository as TvProfileRepository
import com.vk.tv.features.auth.profile.di.TvProfileComponent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asFlow
import com.vk.tv.features.auth.profile.kids.createprofile.CreateChildProfileState as TvCreateChildProfileState
import com.vk.tv.features.auth.profile.kids.createprofile.CreateProfileAction
import com.vk.tv.features.auth.profile.kids.createprofile.CreateProfileChange
import com.vk.tv.features.auth.profile.kids.createprofile.CreateProfileEffect
import com.vk.multiaccount.impl.domain.interactor.RelatedProfileInteractor

/**
 * A non-null savedState replaces the initial state, so the createChildProfileUrl argument is then
 * ignored.
 */
internal class TvCreateChildProfileFeature(
    private val tvProfileRepository: TvProfileRepository,
    private val tvAssetsRepository: TvAssetsRepository,
    private val relatedProfileQueue: RelatedProfileInteractor,
    private val authBridge: TvAuthBridge,
    private val authRepository: TvAuthRepository,
    private val sessionManagementComponent: SessionManagementComponent,
    createChildProfileUrl: String,
    savedState: TvCreateChildProfileState?,
) : BaseViewModel<Action2, TvCreateChildProfileState, CreateProfileAction, CreateProfileChange>(
    CreateProfileAction.ObserveCreateProfile,
    CreateProfileReducer(savedState ?: TvCreateChildProfileState(createChildProfileUrl)),
) {

    companion object {}

    /**
     * Uncaught failures in coroutines launched here are only logged. For example, if getOrThrow
     * fails inside observeCreateProfile, that observation ends quietly.
     */
    override val coroutineContext: CoroutineContext =
        super.coroutineContext + CoroutineExceptionHandler { _, exception ->
            L.e(exception.stackTraceToString())
        }

    /**
     * This flow has no replay, so an effect emitted while nothing collects navigation is lost.
     */
    private val _navigation = MutableSharedFlow<CreateProfileEffect>()
    val navigation: SharedFlow<CreateProfileEffect> = _navigation

    private val multiAccountSwitcher = MultiAccountSwitcher(
        authBridge = authBridge,
        authRepository = authRepository,
        sessionManagementComponent = sessionManagementComponent
    )

    /**
     * The toggle is read once, when the feature is built, so a later change does not affect this
     * instance.
     */
    private val isSmartTvOnboardingEnabled =
        TvAppFeatures.Type.FEATURE_SMART_TV_ONBOARDING_SUBBRAND.isEnabled()

    /**
     * Holds the running observation so that a repeated start cancels it first, leaving at most one
     * watcher.
     */
    private var observeJob: Job? = null

    override fun handleAction(
        state: TvCreateChildProfileState,
        action: CreateProfileAction,
    ) {
        when (action) {
            CreateProfileAction.ObserveCreateProfile -> {
                // With the onboarding toggle on, one background asset is requested; with it off,
                // two illustrations are requested.
                val assetsToLoad = if (isSmartTvOnboardingEnabled) {
                    listOf("vk_video_kids_onboarding_bg_1080h")
                } else {
                    listOf(
                        "illustration_vk_video_kids_eye_girl_470",
                        "illustration_vk_video_kids_eye_happy_girl_470"
                    )
                }
                loadAssets(assetsToLoad)
                observeCreateProfile()
            }
            CreateProfileAction.CloseScreen -> {
                // The effect is emitted from a coroutine because emit is a suspending call.
                launch {
                    _navigation.emit(CreateProfileEffect.GoBack)
                }
            }
        }
    }

    fun loadAssets(assetIds: List<String>) {
        launch {
            // A failed load is logged and leaves state as it was, with no assets patched.
            runCatching {
                val assets = tvAssetsRepository.loadAssets(assetIds)
                patch(CreateProfileChange.AssetsLoaded(assets))
            }.onFailure { L.logError(it) }
        }
    }

    fun observeCreateProfile() {
        // Cancelling the old job stops a pending switch from running twice for the same created
        // profile.
        observeJob?.cancel()

        observeJob = launch {
            // The snapshot is taken before any change event is handled, so accounts that already
            // existed are never treated as new.
            val existingProfileIds = tvProfileRepository.getAccounts().getOrThrow()
                .mapTo(HashSet()) { it.id }

            // Picks the first account that was not present before the profile creation started
            val createdProfileId = relatedProfileQueue
                .changes
                .asFlow()
                .mapNotNull {
                    // Each change event waits 2000 ms and then re-reads the accounts. mapNotNull
                    // drops events that reveal no new id, and firstOrNull stops at the first hit.
                    // Example: with existing ids {1, 2} and re-read accounts [1, 2, 5], the result
                    // is 5.
                    delay(2000L)
                    val accounts = tvProfileRepository.getAccounts().getOrThrow()
                    accounts.firstOrNull { it.id !in existingProfileIds }?.id
                }
                .firstOrNull() ?: return@launch

            // The switcher runs before switchToUser, and ProfileCreated is emitted only after both
            // calls return.
            multiAccountSwitcher.switchAccount()
            authBridge.switchToUser(createdProfileId)
            _navigation.emit(CreateProfileEffect.ProfileCreated)
        }
    }

    class Factory(
        private val createChildProfileUrl: String
    ) : FeatureFactory<TvCreateChildProfileFeature, TvCreateChildProfileState> {

        /**
         * The components are resolved once per Factory, when it is built, so every feature this
         * Factory creates shares them.
         */
        private val tvProfileComponent: TvProfileComponent =
            Di.resolve(storedContext(), TvProfileComponent::class)
        private val tvRepositoryComponent: TvRepositoryComponent =
            Di.resolve(storedContext(), TvRepositoryComponent::class)
        private val sessionManagementComponent: SessionManagementComponent =
            Di.resolve(storedContext(), SessionManagementComponent::class)

        override fun createFeature(savedState: TvCreateChildProfileState?): TvCreateChildProfileFeature {
            return TvCreateChildProfileFeature(
                tvProfileRepository = tvProfileComponent.tvProfileRepository,
                tvAssetsRepository = tvProfileComponent.assetRepository,
                relatedProfileQueue = tvProfileComponent.relatedProfileQueue,
                authBridge = tvProfileComponent.authBridge,
                authRepository = tvRepositoryComponent.tvAuthRepository,
                sessionManagementComponent = sessionManagementComponent,
                createChildProfileUrl = createChildProfileUrl,
                savedState = savedState
            )
        }
    }
}
