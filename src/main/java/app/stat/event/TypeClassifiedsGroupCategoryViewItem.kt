package app.stat.event

import com.google.gson.annotations.SerializedName

/**
 * Same fields as TypeClassifiedsGroupCategoryClickItem; ownerId is required, and changing any
 * field later alters hashCode and equality.
 */
data class TypeClassifiedsGroupCategoryViewItem(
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
