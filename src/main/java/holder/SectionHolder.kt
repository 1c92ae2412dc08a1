package holder

import com.vk.tv.domain.model.TvImage

/**
 * A section as a holder of its hint, campaign and image, cached under its id (TvDefaultSection).
 */
interface SectionHolder {
    val hintId: String?
    val hintTitle: String?
    val campaignName: String?
    val image: TvImage?
    val cachedId: String
}
