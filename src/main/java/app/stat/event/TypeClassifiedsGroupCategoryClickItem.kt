package app.stat.event

import com.google.gson.annotations.SerializedName

/**
 * ownerId has no default and must be given; mutating any field changes hashCode, which breaks
 * hash-based lookups.
 */
data class TypeClassifiedsGroupCategoryClickItem(
    /**
     * Id сообщества.
     */
    @SerializedName("owner_id")
    var ownerId: Long,
    /**
     * Id категории в сообществе.
     */
    @SerializedName("category_id")
    var categoryId: Int? = null,
    /**
     * Подписка пользователя на категорию.
     */
    @SerializedName("is_subscribed")
    var isSubscribed: Int? = null,
    /**
     * Признак того, что друзья видели категорию.
     */
    @SerializedName("is_friends_seen")
    var isFriendsSeen: Int? = null,
    /**
     * Количество новых объявлений в категории.
     */
    @SerializedName("new_count")
    var newCount: Int? = null
)
