package reef.model

import com.vk.elsalio.dto.ReefContentQuality
import com.vk.elsalio.dto.ReefContentType

/** What is playing: its kind, id, delivery and quality. */
data class ContentSnapshot(
    val contentType: ReefContentType,
    val contentId: String?,
    val startedAtMillis: Long?,
    val deliveryId: String?,
    val bufferSize: Long?,
    val capacity: ReefContentQuality,
    val host: String?,
)
