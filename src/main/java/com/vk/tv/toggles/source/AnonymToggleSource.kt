/*
 * Fetches toggle values for a signed-out user. It sends the keys of the given toggles to the
 * anonymous toggles endpoint as a background request with forced DNS and the anonymous mark. Each
 * successful response is mapped to a SupportedToggles whose version is a fresh random int rather
 * than a value from the server.
 */
package com.vk.tv.toggles.source

import api.account.AccountApiFactory
import app.api.request.ApiRequestFactory
import com.vk.api.base.ApiRequest
import com.vk.api.generated.account.dto.AccountToggleDto
import com.vk.log.L
import com.vk.toggle.FeatureToggles.SupportedToggles
import com.vk.toggle.FeatureToggles.Toggle
import com.vk.toggle.FeatureToggles.ToggleRepository
import kotlin.random.Random
import io.reactivex.rxjava3.core.Observable

internal class AnonymToggleSource : ToggleRepository {
    /**
     * Seeded with the current time, so instances created in different milliseconds produce
     * different version sequences.
     */
    private val random = Random(System.currentTimeMillis())

    override fun fetchSupported(
        supported: SupportedToggles
    ): Observable<SupportedToggles> {
        val toggleKeys = supported.toggles.map(Toggle::key)

        val apiRequest = ApiRequestFactory.wrapRequest(AccountApiFactory.create().getTogglesAnonym(toggleKeys))
            .applyRequestSettings()
            .setBackground(true)
            .toObservable()

        // Failures are wrapped with context and logged at info level. doOnError does not swallow
        // them, so the error still reaches the subscriber.
        return apiRequest
            .doOnError { throwable ->
                val exception = IllegalStateException("Error executing request to get toggles", throwable)
                L.i(exception)
            }
            .map { response ->
                val version = random.nextInt()

                val toggles = response.toggles.map { it.toFeature() }

                SupportedToggles(
                    version = version,
                    toggles = toggles
                )
            }
    }

    /**
     * Sets options on the same request and returns it, so the call fits inside the builder chain.
     */
    private fun <T : Any> ApiRequest<T>.applyRequestSettings(): ApiRequest<T> {
        setForceDns(true)
        markAnonymous()
        return this
    }

    private fun AccountToggleDto.toFeature(): Toggle {
        return Toggle(
            name,
            enabled,
            value
        )
    }
}
