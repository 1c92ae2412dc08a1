package reef.model

/** The user info together with the player and SDK versions. */
data class ReefEventSdkInfo(
    val userInfo: ReefUserInfo,
    val playerVersion: String?,
    val sdkVersion: String,
)
