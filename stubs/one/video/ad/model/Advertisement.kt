package one.video.ad.model

/**
 * Stand-in for the ad SDK's ad slot description (an outside SDK that no registry serves): the slot,
 * the content's duration and position, and optional extras the request may carry.
 */
class Advertisement(
    val slotId: Int,
    val duration: Long,
    val position: Int,
    val videoId: String?,
    val ownerId: String?,
    val category: String?,
    val extra: String?,
)
