package routing

/**
 * What the community widget preview box shows: the widget as the app renders it ([preview]), the
 * app and community it belongs to, and the code and type the widget is added with.
 */
data class CommunityWidgetPreviewData(
    val preview: String,
    val appName: String,
    val appIcon: String,
    val groupName: String,
    val appId: Long,
    val groupId: Long,
    val code: String,
    val type: String,
)
