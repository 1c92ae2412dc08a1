package adsettings

/**
 * Ad settings of a mini app: what an ad request says about the viewer (age, 0 when unknown; the
 * content, language and gender).
 */
class AdSettings(
    val age: Int = 0,
    val contentId: String = "",
    val lang: String? = null,
    val isFemale: Boolean = false,
) {

    /**
     * The parameters an ad slot is shown with (AdvertisementConfigProvider.getAdParams): how often
     * a shown banner is refreshed.
     */
    class Params(val refreshPeriodMs: Long = 0L)
}
