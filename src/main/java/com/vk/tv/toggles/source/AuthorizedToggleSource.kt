/*
 * Fetches toggle values for a signed-in user. It sends the requested keys together with the
 * caller's current version to the toggles endpoint as a background request. The response's version
 * and toggles are wrapped into a new SupportedToggles.
 */
package com.vk.tv.toggles.source

import api.account.AccountApiFactory
import app.api.request.ApiRequestFactory
import com.vk.api.generated.account.dto.AccountToggleDto
import com.vk.log.L
import com.vk.toggle.FeatureToggles.SupportedToggles
import com.vk.toggle.FeatureToggles.Toggle
import com.vk.toggle.FeatureToggles.ToggleRepository
import io.reactivex.rxjava3.core.Observable

internal class AuthorizedToggleSource : ToggleRepository {
    override fun fetchSupported(supported: SupportedToggles): Observable<SupportedToggles> {
        val toggleKeys = supported.toggles.map(Toggle::key)

        val apiRequest = ApiRequestFactory.wrapRequest(AccountApiFactory.create().getToggles(toggleKeys, supported.version))
            .setBackground(true)
            .toObservable()

        // Errors are wrapped with context and logged, then passed on to the subscriber unchanged.
        return apiRequest
            .doOnError { throwable ->
                val exception = IllegalStateException("Error executing request to get toggles", throwable)
                L.i(exception)
            }
            .map { response ->
                val version = response.version

                val toggles = response.toggles.map { it.toFeature() }

                SupportedToggles(
                    version = version,
                    toggles = toggles
                )
            }
    }

    /**
     * Copies the name, enabled flag and value into a Toggle.
     */
    private fun AccountToggleDto.toFeature(): Toggle {
        return Toggle(
            name,
            enabled,
            value
        )
    }
}
