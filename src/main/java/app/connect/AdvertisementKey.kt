/*
 * Either the single shared empty key, or an identifier paired with its ad type.
 */
package app.connect

import com.vk.superapp.api.dto.ad.AdvertisementType

sealed class AdvertisementKey {
    object EmptyAdvertisementKey : AdvertisementKey()

    data class AdvertisementId(val identifier: Int, val adType: AdvertisementType) : AdvertisementKey()
}
