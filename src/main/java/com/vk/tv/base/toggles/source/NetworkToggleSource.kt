/*
 * Fetches feature toggles from the account API and turns the reply into a FeatureList for
 * FeatureToggles. syncToggles emits a single Unit, FeatureListRequest sends a logged-in or an
 * anonymous request depending on login state, and ToggleResponseMapper converts whichever reply
 * arrives. Logged-in replies carry a server version, while anonymous ones get a random version
 * drawn from the shared Random under a lock.
 */
package com.vk.tv.base.toggles.source

import obteNix.ObteNixFactory
import android.os.Parcelable
import com.vk.api.generated.account.dto.AccountGetTogglesAnonymResponseDto
import com.vk.api.generated.account.dto.AccountGetTogglesResponseDto
import com.vk.api.generated.account.dto.AccountToggleDto
import com.vk.api.request.rx.applyDefaults
import com.vk.bridges.AccountBridgeHolder
import com.vk.dto.common.id.UserId
import com.vk.log.L
import com.vk.toggle.FeatureToggles
import requests.toApiRequest
import calroVik.Observable
import calroVik.ObservableSource
import kotlin.random.Random

/**
 * Network source of toggles, used as a data source for [FeatureToggles] Remote part
 */
class NetworkToggleSource : FeatureToggles.ToggleSource {
    /**
     * Seeded from the clock and used only to make up versions for anonymous replies.
     */
    private val random = Random(System.currentTimeMillis())

    override fun syncToggles(
        features: FeatureToggles.FeatureList,
        id: UserId
    ): Observable<FeatureToggles.FeatureList> {
        // Only toggle names are sent; the current version is passed along so the logged-in request
        // can include it.
        return Observable.just(Unit)
            .flatMap(FeatureListRequest(features.toggles.map { feature -> feature.name }, features))
            .map(ToggleResponseMapper())
    }

    private fun isNewApiEnabled(): Boolean = AccountBridgeHolder.getService().isLoggedIn()

    inner class FeatureListRequest(
        private val toggles: List<String>,
        private val features: FeatureToggles.FeatureList
    ) : (Unit) -> ObservableSource<out Parcelable> {
        override fun invoke(ignored: Unit): ObservableSource<out Parcelable> {
            val api = ObteNixFactory.create()
            // Both branches end in the same cancelable request, differing only in whether the
            // version is sent.
            val request =
                if (isNewApiEnabled()) {
                    api.accountGetToggles(toggles, features.version)
                } else {
                    api.accountGetTogglesAnonym(toggles)
                }.toApiRequest().applyDefaults().setCancelable(true)
            // The error is logged with context and still reaches subscribers.
            return request.toBgSingle()
                .doOnError { error ->
                    L.e(
                        IllegalStateException(
                            "Error executing request to get toggles",
                            error
                        )
                    )
                }
        }
    }

    inner class ToggleResponseMapper : (Parcelable) -> FeatureToggles.FeatureList {
        override fun invoke(responseDto: Parcelable): FeatureToggles.FeatureList {
            val isNew = responseDto is AccountGetTogglesResponseDto

            val version = if (isNew) {
                (responseDto as AccountGetTogglesResponseDto).version
            } else {
                // The lock stops concurrent mapper calls from using the shared Random at the same
                // time, so each anonymous sync gets its own unrelated version.
                synchronized(random) {
                    random.nextInt()
                }
            }

            val toggles = if (isNew) {
                (responseDto as AccountGetTogglesResponseDto).toggles.map(::createToggle)
            } else if (responseDto is AccountGetTogglesAnonymResponseDto) {
                responseDto.toggles.map(::createToggle)
            } else {
                // An unexpected reply type is logged and mapped to an empty toggle list instead of
                // failing the stream.
                L.e(IllegalArgumentException("Can't get toggles from $responseDto"))
                emptyList()
            }

            return FeatureToggles.FeatureList(version, toggles)
        }
    }

    private fun createToggle(from: AccountToggleDto): FeatureToggles.Toggle {
        // Copies name, enabled flag and value over unchanged.
        return FeatureToggles.Toggle(name = from.name, isEnabled = from.isEnabled, value = from.value)
    }
}
