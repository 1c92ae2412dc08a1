package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * ownerId has no default and must be given; mutating any field changes hashCode, which breaks
 * hash-based lookups.
 */
data class TypeClassifiedsGroupCategoryClickItem(
    /**
     * Id сообщества.
     */
    @c_2("owner_id")
    var ownerId: Long,
    /**
     * Id категории в сообществе.
     */
    @c_2("category_id")
    var categoryId: Int? = null,
    /**
     * Подписка пользователя на категорию.
     */
    @c_2("is_subscribed")
    var isSubscribed: Int? = null,
    /**
     * Признак того, что друзья видели категорию.
     */
    @c_2("is_friends_seen")
    var isFriendsSeen: Int? = null,
    /**
     * Количество новых объявлений в категории.
     */
    @c_2("new_count")
    var newCount: Int? = null
)
