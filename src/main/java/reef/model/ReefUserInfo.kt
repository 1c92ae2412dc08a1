package reef.model

/** What the shared state knows about the user, the app and the connection. */
data class ReefUserInfo(
    val userId: String?,
    val testBucket: String?,
    val appVersion: String?,
    val cellMkkMnc: String?,
    val networkType: String?,
    val uuid: String?,
    val connectionType: String?,
    val deviceManufacturer: String?,
    val deviceModel: String?,
    val deviceOs: String?,
)
