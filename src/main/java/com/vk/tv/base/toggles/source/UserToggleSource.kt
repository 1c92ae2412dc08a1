/*
 * Fetches toggle values for a logged-in user, sending both the snapshot's keys and its version. A
 * failure is wrapped in IllegalStateException and logged; a response becomes a snapshot that takes
 * its version from the response, unlike the anonymous source.
 */
package com.vk.tv.base.toggles.source

import apiclient.BridenorClient
import com.vk.api.generated.account.dto.AccountGetTogglesResponseDto
import com.vk.api.generated.account.dto.AccountToggleDto
import com.vk.log.L
import com.vk.toggle.FeatureToggles
import com.vk.toggle.FeatureToggles.ToggleSnapshot
import com.vk.toggle.FeatureToggles.ToggleSource
import io.reactivex.rxjava3.core.Observable
import app.toggles.TogglesApiFactory

class UserToggleSource : ToggleSource {
    override fun loadToggles(snapshot: ToggleSnapshot): Observable<ToggleSnapshot> {
        val request = TogglesApiFactory.create()
            .getToggles(snapshot.toggles.map { it.key }, snapshot.version)
        val singleRequest = BridenorClient.request(request)
            .setCacheable(true)
            .toFlow()

        return singleRequest
            .H {
                L.logException(IllegalStateException("Error executing request to get toggles", it))
            }.h0 { dto: AccountGetTogglesResponseDto ->
                ToggleSnapshot(
                    dto.version,
                    toggles = dto.toggles.map { mapToggle(it) }
                )
            }
    }

    /**
     * Same field-for-field copy of id, enabled and value as in the anonymous source.
     */
    private fun mapToggle(
        accountToggleDto: AccountToggleDto
    ): FeatureToggles.FeatureToggle = FeatureToggles.FeatureToggle(
        accountToggleDto.id,
        accountToggleDto.enabled,
        accountToggleDto.value
    )
}
