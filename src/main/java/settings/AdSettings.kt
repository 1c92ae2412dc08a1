package settings

/**
 * What an ad request says about the viewer: age (0 when unknown), the content, language and gender.
 */
data class AdSettings(
    val age: Int = 0,
    val contentId: String = "",
    val lang: String? = null,
    val isFemale: Boolean = false,
)
