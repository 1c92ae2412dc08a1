/*
 * Moves streams between three shapes. The server's stream becomes a domain Stream, a domain Stream
 * becomes a StreamEntity row, and a row joined with its category becomes a domain Stream again.
 * The subscription level is flattened into five columns on the way in and rebuilt from them on the
 * way out. Categories pass through CategoryMapper.
 */
package live.vkplay.database.mapper

import live.sollevel.database.models.StreamEntity
import live.sollevel.models.data.stream.cache.StreamWithCategory
import live.sollevel.models.domain.category.Category
import live.sollevel.models.domain.slots.Slot
import live.vkplay.models.data.accessrestriction.SubscriptionLevelForContent
import live.vkplay.models.domain.dashboard.Stream
import live.sollevel.models.data.stream.Stream as StreamData

/**
 * Stream rows of the cache and the domain stream built from the server's stream.
 */
object StreamMapper {
    /**
     * Keeps only the category's serverId, as the reference to its CategoryEntity row. time is the
     * wall clock at this call, not a server time.
     */
    fun toEntity(source: Stream): StreamEntity = StreamEntity(
        serverId = source.id,
        time = System.currentTimeMillis(),
        isOnline = source.isOnline,
        title = source.title,
        titleData = source.titleData,
        viewersCount = source.viewersCount,
        likesCount = source.likesCount,
        isLiked = source.isLiked,
        previewUrl = source.previewUrl,
        hostForStreamer = source.hostForStreamer,
        displayNameHost = source.displayNameHost,
        categoryId = source.category?.serverId,
        hasChatPinnedMessage = source.hasChatPinnedMessage,
        isHidden = source.isHidden,
        viewAllowed = source.viewAllowed,
        subscriptionLevelId = source.subscriptionLevel?.id,
        subscriptionLevelName = source.subscriptionLevel?.name,
        subscriptionLevelPriority = source.subscriptionLevel?.priority,
        subscriptionLevelIsArchived = source.subscriptionLevel?.isArchived,
        subscriptionLevelExternalId = source.subscriptionLevel?.externalId,
        createdAt = source.createdAt,
    )

    /**
     * Missing server values get defaults: null likes give 0, and a null isLiked or
     * hasChatPinnedMessage gives false. The host's channel url and owner nick come from
     * hostApiForStreamer and are null when there is no host. The category goes to a row and back,
     * so a missing coverUrl ends up "" and missing viewers 0. viewAllowed is not passed and keeps
     * Stream's default of true.
     */
    fun toDomain(source: StreamData, slot: Slot?): Stream = Stream(
        id = source.id,
        title = source.title,
        titleData = source.titleData,
        isOnline = source.isOnline,
        previewUrl = source.previewUrl,
        viewersCount = source.count.viewers,
        likesCount = source.count.likes ?: 0,
        isLiked = source.isLiked ?: false,
        hostForStreamer = source.hostApiForStreamer?.channelUrl,
        displayNameHost = source.hostApiForStreamer?.owner?.nick,
        category = source.category?.let { CategoryMapper.toDomain(CategoryMapper.fromData(it)) },
        hasChatPinnedMessage = source.hasChatPinnedMessage ?: false,
        isHidden = source.isHidden,
        subscriptionLevel = source.subscriptionLevelStream,
        createdAt = source.createdAt,
        slot = slot,
    )

    /**
     * Reverses toEntity. A subscription level is rebuilt only when subscriptionLevelId is
     * non-null. In that case a null name gives "", a null priority 0 and a null isArchived false,
     * so a row with id "x" and no other level column set yields id "x", name "", priority 0,
     * isArchived false, externalId null. slot is not stored, so it comes back null. A missing
     * category row gives a null category.
     */
    fun toDomain(source: StreamWithCategory): Stream = with(source.stream) {
        Stream(
            id = serverId,
            title = title,
            titleData = titleData,
            isOnline = isOnline,
            previewUrl = previewUrl,
            viewersCount = viewersCount,
            likesCount = likesCount,
            isLiked = isLiked,
            hostForStreamer = hostForStreamer,
            displayNameHost = displayNameHost,
            category = source.category?.let(CategoryMapper::toDomain),
            hasChatPinnedMessage = hasChatPinnedMessage,
            isHidden = isHidden,
            viewAllowed = viewAllowed,
            subscriptionLevel = subscriptionLevelId?.let { id ->
                SubscriptionLevelForContent(
                    id = id,
                    name = subscriptionLevelName.orEmpty(),
                    priority = subscriptionLevelPriority ?: 0,
                    isArchived = subscriptionLevelIsArchived ?: false,
                    externalId = subscriptionLevelExternalId,
                )
            },
            createdAt = createdAt,
        )
    }
}

fun Stream.toEntity(): StreamEntity = StreamMapper.toEntity(this)

fun StreamWithCategory.toDomain(): Stream = StreamMapper.toDomain(this)
