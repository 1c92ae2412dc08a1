/*
 * Supplies feature toggles to ToggleManager through the account toggles API. Authorized users get
 * the full call, which sends the current hash, and anyone else gets the anonymous call. Request
 * errors are logged. A lambda producing AccountGetTogglesEmptyResponseDto is chained after the
 * request. Every response is then mapped into ToggleManager.Features. Only the authorized response
 * keeps the server's hash, and every other response gets a random one.
 */
package com.vk.tv.base.toggles.source

import android.os.Parcel
import android.os.Parcelable

import com.vk.api.generated.account.dto.AccountGetTogglesAnonymResponseDto
import com.vk.api.generated.account.dto.AccountGetTogglesResponseDto
import com.vk.api.generated.account.dto.AccountToggleDto
import com.vk.dto.common.id.UserId
import com.vk.log.L
import com.vk.toggle.ToggleManager
import com.vk.tv.utils.network.NetworkRequestAdapter

import accountapi.AccountServiceFactory

import apicall.ApiCalls
import apicall.ObservableUtils

import auth.UserProvider

import pi1.l_2

import kotlin.random.Random

class TvFeatureUpdateSource : ToggleManager.UpdateSource {
    /**
     * Seeded from the clock. It is shared by all calls and only used under its own lock in
     * obtainResponseHashOrDefault.
     */
    private val random = Random(System.currentTimeMillis())

    override fun requestFeatures(features: ToggleManager.Features, userId: UserId): l_2<ToggleManager.Features> {
        // Only keys the manager already knows are requested.
        val featuresToRequest = features.toggles.map { it.key }

        return l_2
            .w0(Unit)
            .d0 {
                val builder = AccountServiceFactory.create()

                // Authorization is checked each time the request lambda runs, not once per
                // instance.
                val request = if (isTogglesEnabled()) {
                    builder
                        .accountGetToggles(toggles = featuresToRequest, hash = features.hash)
                } else {
                    builder
                        .accountGetTogglesAnonym(toggles = featuresToRequest)
                }

                ObservableUtils
                    .toObservable(ApiCalls.wrap(NetworkRequestAdapter.adapt(request)).forceUpdate(true))
                    .Q {
                        L.e(IllegalStateException("Error executing request to get toggles", it))
                    }
            }
            .H0 { AccountGetTogglesEmptyResponseDto() }
            .x0 { response ->
                val toggles = when (response) {
                    is AccountGetTogglesResponseDto -> {
                        val toggles = response
                            .toggles
                            .map { toFeatureToggle(it) }

                        obtainResponseHashOrDefault(response) to toggles
                    }

                    is AccountGetTogglesAnonymResponseDto -> {
                        obtainResponseHashOrDefault(response) to response
                            .toggles
                            .map { toFeatureToggle(it) }
                    }

                    else -> {
                        L.e(IllegalArgumentException("Can't get toggles from $response"))
                        obtainResponseHashOrDefault(response) to listOf()
                    }
                }

                ToggleManager
                    .Features(
                        hash = toggles.first,
                        toggles = toggles.second
                    )
            }
    }

    private fun isTogglesEnabled() = UserProvider
        .instance()
        .isAuthorized()

    override fun reset() {
        super.reset()
    }

    /**
     * Only AccountGetTogglesResponseDto carries a hash. Any other response gets a fresh random
     * int, so two such calls almost never yield the same hash. The lock serializes use of the
     * shared generator.
     */
    private fun TvFeatureUpdateSource.obtainResponseHashOrDefault(response: Any): Int = when (response) {
        is AccountGetTogglesResponseDto -> response.hash
        else -> synchronized(random) {
            random.nextInt()
        }
    }

    /**
     * A null toggle value becomes an empty string.
     */
    private fun toFeatureToggle(toggle: AccountToggleDto): ToggleManager.Toggle {
        return ToggleManager.Toggle(
            key = toggle.key,
            state = toggle.state,
            value = toggle.value.orEmpty()
        )
    }

    /**
     * Parcelable with no fields. writeToParcel writes a single int that createFromParcel reads and
     * discards, which keeps writes and reads in step.
     */
    class AccountGetTogglesEmptyResponseDto() : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AccountGetTogglesEmptyResponseDto> =
                EmptyResponseCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class EmptyResponseCreator : Parcelable.Creator<AccountGetTogglesEmptyResponseDto> {
            override fun createFromParcel(parcel: Parcel): AccountGetTogglesEmptyResponseDto {
                parcel.readInt()
                return AccountGetTogglesEmptyResponseDto()
            }

            override fun newArray(size: Int): Array<AccountGetTogglesEmptyResponseDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
