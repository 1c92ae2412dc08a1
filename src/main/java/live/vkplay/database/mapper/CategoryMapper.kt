package live.vkplay.database.mapper

import live.sollevel.database.models.CategoryEntity
import live.sollevel.database.models.HistoryEntity
import live.sollevel.models.domain.category.Category
import live.sollevel.models.data.category.Category as CategoryData

/**
 * Category rows of the cache, from the domain category and from the server's category.
 */
object CategoryMapper {
    fun fromDomain(source: Category): CategoryEntity = CategoryEntity(
        serverId = source.serverId,
        title = source.title,
        coverUrl = source.coverUrl,
        viewers = source.viewersCount,
        isFollowed = source.isFollowed,
        isHidden = source.isHidden,
    )

    /**
     * Fields the server may leave out get fixed values: a null coverUrl gives "", a null count or
     * viewers gives 0, and a null isFollowed or isHidden gives false.
     */
    fun fromData(source: CategoryData): CategoryEntity = CategoryEntity(
        serverId = source.id,
        title = source.title,
        coverUrl = source.coverUrl.orEmpty(),
        viewers = source.count?.viewers ?: 0,
        isFollowed = source.isFollowed ?: false,
        isHidden = source.isHidden ?: false,
    )

    fun toDomain(source: CategoryEntity): Category = Category(
        serverId = source.serverId,
        title = source.title,
        viewersCount = source.viewers,
        coverUrl = source.coverUrl,
        isFollowed = source.isFollowed,
        isHidden = source.isHidden,
    )
}

fun Category.toEntity(): CategoryEntity = CategoryMapper.fromDomain(this)

/**
 * Gives the same result as toEntity, since both delegate to fromDomain.
 */
fun Category.toCategoryEntity(): CategoryEntity = CategoryMapper.fromDomain(this)

fun CategoryData.toCategoryEntity(): CategoryEntity = CategoryMapper.fromData(this)

/** A category history row; id is the category's id, order its place in the list. */
fun Category.toHistoryEntity(time: Long, order: Int = 0): HistoryEntity =
    HistoryEntity(id = serverId, time = time, order = order)

/**
 * id is the category's server id, the value that HistoryWithCategory matches against
 * CategoryEntity.serverId.
 */
fun CategoryData.toHistoryEntity(time: Long, order: Int = 0): HistoryEntity =
    HistoryEntity(id = id, time = time, order = order)
