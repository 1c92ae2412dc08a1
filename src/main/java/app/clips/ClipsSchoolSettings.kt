/*
 * School settings with two raw mini-app links and an optional banner image; DEFAULT is off, gives
 * both links the same value and has no image.
 */
package app.clips

data class ClipsSchoolSettings(
    val isOn: Boolean,
    val rawLinkToMiniAppViaBanner: String,
    val rawLinkToMiniAppViaSettings: String,
    val rawLinkToBannerImage: String?,
) {

    companion object {
        val DEFAULT = ClipsSchoolSettings(
            isOn = false,
            rawLinkToMiniAppViaBanner = "app00000000",
            rawLinkToMiniAppViaSettings = "app00000000",
            rawLinkToBannerImage = null,
        )
    }

}
