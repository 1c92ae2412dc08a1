/*
 * Starts one profile request when observeProfile() is called. Whether the profile is verified
 * decides which request runs. Success does nothing, and errors are only logged.
 */
package com.vk.tv.features.player.usecases

import com.vk.core.concurrent.ThreadSchedulers
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.log.L
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.presentation.util.isVerified
import app.holder.Injectable
import io.reactivex.rxjava3.disposables.Disposable
import app.tv.repository.TvProfileRepository

class ProfileUpdateUseCase(
    private val profile: TvProfile,
) : Injectable {

    /**
     * Resolved at construction from the component's searchRepository, so DI must be ready before
     * this object is created.
     */
    private val repository: TvProfileRepository =
        Di.resolve(storedContext(), TvRepositoryComponent::class).searchRepository

    fun observeProfile(): Disposable {
        // Verified profiles request stats; all others request settings.
        val request = when {
            profile.isVerified -> repository.getProfileStats(profile)
            else -> repository.getProfileSettings(profile)
        }

        // The success callback is empty; the returned Disposable is the caller's only handle to
        // cancel the request.
        return request.observeOn(ThreadSchedulers.instance.mainThread()).subscribe(
            {},
            { L.e(it) }
        )
    }
}
