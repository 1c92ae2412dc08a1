/*
 * Deletes the given profile if isProfileVerified accepts it, and otherwise updates it. The
 * repository is resolved at construction from a storage context built on this instance. Errors are
 * logged, success is ignored, and the caller owns the returned Disposable.
 */
package com.vk.tv.features.player.usecases

import com.vk.core.concurrent.VkExecutors
import com.vk.di.DiRegistry
import com.vk.di.context.DiContextProvider
import com.vk.log.L
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.presentation.util.isProfileVerified
import io.reactivex.rxjava3.disposables.Disposable
import app.provider.RequestInfo

class PlayerProfileUseCase(private val profile: TvProfile) : RequestInfo {

    private val repository = DiRegistry
        .resolveWith(DiContextProvider.storageContext(this), RepositoryComponent::class)
        .profileComponent

    fun prepare(): Disposable {
        return if (isProfileVerified(profile)) {
            repository.deleteProfile(profile)
        } else {
            // Either branch gets the same scheduler and subscriber, so only the repository call
            // differs.
            repository.updateProfile(profile)
        }.q(VkExecutors.mainScheduler())
            .v({ }, { L.error(it) })
    }

}
