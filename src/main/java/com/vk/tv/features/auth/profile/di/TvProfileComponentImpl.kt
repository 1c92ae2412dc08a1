/*
 * Builds the profile component's dependencies lazily: each is created on first access and then
 * reused. They are built from the session management and queue sync components that the nested
 * factory resolves. The profile repository shares the related-profile interactor, and the child
 * background asset store shares the asset repository, so each of these is created once per
 * component.
 */
package com.vk.tv.features.auth.profile.di

import com.vk.multiaccount.impl.domain.interactor.RelatedProfileInteractor
import com.vk.queue.di.QueueSyncComponent
import com.vk.superapp.sessionmanagment.api.domain.di.SessionManagementComponent
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.data.network.assets.TvAssetsNetworkService
import com.vk.tv.features.auth.profile.data.TvAssetsRepository
import com.vk.tv.features.auth.profile.data.TvAssetsRepositoryImpl
import com.vk.tv.features.auth.profile.data.ProfileRepository as TvProfileRepository
import com.vk.tv.features.auth.profile.data.TvProfileRepositoryImpl
import com.vk.tv.features.auth.profile.kids.ChildProfileBgAssetStore
import app.di2.Factory as ComponentFactory
import app.di2.Resolver
import kotlin.lazy
import provider.UserProvider

class TvProfileComponentImpl(
    private val sessionManagementComponent: SessionManagementComponent,
    private val queueSyncComponent: QueueSyncComponent,
) : TvProfileComponent {

    override val authBridge: TvAuthBridge by lazy {
        // The cast throws ClassCastException if the user provider's auth bridge is not a
        // TvAuthBridge.
        UserProvider.authBridgeLazy().value as TvAuthBridge
    }

    override val relatedProfileQueue: RelatedProfileInteractor by lazy {
        RelatedProfileInteractor(
            sessionManagementComponent.sessionManager,
            queueSyncComponent.queueSyncManager,
        )
    }

    override val assetRepository: TvAssetsRepository by lazy {
        // Creates its own TvAssetsNetworkService instance.
        TvAssetsRepositoryImpl(TvAssetsNetworkService())
    }

    override val childProfileBgAssetStore: ChildProfileBgAssetStore by lazy {
        ChildProfileBgAssetStore(
            assetRepository,
        )
    }

    /**
     * Shares this component's relatedProfileQueue.
     */
    override val tvProfileRepository: TvProfileRepository by lazy {
        TvProfileRepositoryImpl(
            multiAccountInteractor = relatedProfileQueue,
        )
    }

    class TvProfileComponentFactory : ComponentFactory<TvProfileComponent> {
        /**
         * Each create call resolves both dependencies and returns a new component with fresh lazy
         * instances.
         */
        override fun create(provider: Resolver): TvProfileComponentImpl {
            return TvProfileComponentImpl(
                sessionManagementComponent = provider.resolve(SessionManagementComponent::class),
                queueSyncComponent = provider.resolve(QueueSyncComponent::class),
            )
        }
    }
}
