package ads.state

import adcache.CachedAd
import com.vk.superapp.api.dto.ad.AdvertisementType

/**
 * What a page's ads did since the last report: the format asked for, whether it was asked to show
 * at once, the slots used and the ads cached.
 */
class AdState2 {
    var type: AdvertisementType? = null
    var active = false
    var slotId = 0
    var lastType: AdvertisementType? = null
    var lastSlot = 0
    var banners: Map<Int, CachedAd>? = null

    fun reset() {
        type = null
        active = false
        slotId = 0
        lastType = null
        lastSlot = 0
        banners = null
    }
}
