package com.vk.dto.articles

import com.vk.dto.common.id.UserId
import com.vk.dto.newsfeed.Owner
import com.vk.dto.photo.Photo

/**
 * An article: its ids, publication date (unix seconds), texts, author, addresses, state, cover
 * photo, counters and flags, the paid-content part, the spoken version and its track code.
 */
class Article(
    val id: Int,
    val ownerId: UserId,
    val accessKey: String?,
    val date: Long,
    val title: String?,
    val subtitle: String?,
    val author: Owner?,
    val url: String?,
    val viewUrl: String?,
    val state: String?,
    val photo: Photo?,
    val views: Int,
    val canReport: Boolean,
    val isPublic: Boolean = false,
    val isFavorite: Boolean,
    val donut: ArticleDonut?,
    val tts: ArticleTts?,
    val trackCode: String? = null,
    val shares: Int = 0,
    val noFooter: Boolean = false,
    /** The lead paragraph shown before the text, if the article has one. */
    val leadDescription: String? = null,
    /** Minutes. */
    val timeToRead: Int = 0,
    val canEdit: Boolean = false
) {
    /**
     * Article id: owner and id joined by an underscore, as other media are named.
     */
    val oid: String
        get() = "${ownerId.value}_$id"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Article) return false
        return id == other.id && ownerId == other.ownerId
    }

    override fun hashCode(): Int = 31 * id + ownerId.hashCode()

    override fun toString(): String = "Article(id=$id, ownerId=$ownerId, title=$title)"
}
