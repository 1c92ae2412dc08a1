package entities

/**
 * Entities by key, with the ids that were asked for and the ids known to be deleted.
 */
class EntityMap<K, V>(
    var map: Map<K, V> = emptyMap(),
    var ids: Set<Long> = emptySet(),
    var deletedIds: Set<Long> = emptySet(),
) {
    /** Takes other's entities (replacing those of the same key) and adds its asked and deleted ids. */
    fun mergeFrom(other: EntityMap<K, V>) {
        map = map + other.map
        ids = ids + other.ids
        deletedIds = deletedIds + other.deletedIds
    }

    override fun equals(other: Any?): Boolean =
        other is EntityMap<*, *> && map == other.map && ids == other.ids && deletedIds == other.deletedIds

    override fun hashCode(): Int = (map.hashCode() * 31 + ids.hashCode()) * 31 + deletedIds.hashCode()

    override fun toString(): String = "EntityMap(map=$map, ids=$ids, deletedIds=$deletedIds)"
}
