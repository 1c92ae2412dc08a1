/*
 * Fetches toggle values for a session with no logged-in user. The keys of the snapshot passed in
 * are sent in one request, which is marked cached, prefetched and cacheable. A failure is wrapped
 * in IllegalStateException and logged, and a response becomes a new snapshot whose version is a
 * random int rather than a value from the response.
 */
package com.vk.tv.base.toggles.source

import apiclient.BridenorClient
import com.vk.api.base.ApiRequest
import com.vk.api.generated.account.dto.AccountGetTogglesAnonymResponseDto
import com.vk.api.generated.account.dto.AccountToggleDto
import com.vk.log.L
import com.vk.toggle.FeatureToggles
import com.vk.toggle.FeatureToggles.ToggleSnapshot
import com.vk.toggle.FeatureToggles.ToggleSource
import io.reactivex.rxjava3.core.Observable
import app.toggles.TogglesApiFactory
import kotlin.random.Random

class AnonymToggleSource : ToggleSource {

    /**
     * Seeded with the current time; it supplies the snapshot version.
     */
    private val random = Random(System.currentTimeMillis())

    override fun loadToggles(snapshot: ToggleSnapshot): Observable<ToggleSnapshot> {
        val request = TogglesApiFactory.create()
            .getTogglesAnonym(snapshot.toggles.map { it.key })
        val singleRequest = prepareRequest(BridenorClient.request(request))
            .setCacheable(true)
            .toFlow()

        return singleRequest
            .H {
                L.logException(IllegalStateException("Error executing request to get toggles", it))
            }
            .h0 { dto: AccountGetTogglesAnonymResponseDto ->
                ToggleSnapshot(
                    random.nextInt(),
                    toggles = dto.toggles.map { mapToggle(it) }
                )
            }
    }

    /**
     * Sets cached and prefetch on the request before the caller marks it cacheable.
     */
    private fun <T> prepareRequest(request: ApiRequest<T>): ApiRequest<T> {
        request.setCached(true)
        request.prefetch()
        return request
    }

    /**
     * Copies id, enabled and value across unchanged.
     */
    private fun mapToggle(
        accountToggleDto: AccountToggleDto
    ): FeatureToggles.FeatureToggle {
        return FeatureToggles.FeatureToggle(
            accountToggleDto.id,
            accountToggleDto.enabled,
            accountToggleDto.value
        )
    }
}
