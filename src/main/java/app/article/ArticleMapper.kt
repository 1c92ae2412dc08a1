/*
 * Converts an articles API DTO into the app's Article model, replacing missing numeric and flag
 * fields with defaults and handing the photo, donut and TTS parts to their own mappers. Owner data
 * is built from the owner fields that sit flat on the same DTO.
 */
package app.article

import com.vk.api.generated.articles.dto.ArticlesArticleDto
import com.vk.dto.articles.Article
import com.vk.dto.common.id.UserId
import com.vk.dto.newsfeed.Owner
import photo.mapping.PhotoMapper

object ArticleMapper {

    fun toArticle(dto: ArticlesArticleDto): Article {
        // Arguments are positional, so their order must match the Article constructor; the Int
        // date is widened to Long, isPublic defaults to true and the other flags default to false.
        return Article(
            dto.id ?: 0,
            dto.ownerId ?: UserId.DEFAULT,
            dto.accessKey,
            (dto.date ?: 0).toLong(),
            dto.title,
            dto.subtitle,
            toOwner(dto),
            dto.url,
            dto.viewUrl,
            dto.state?.value,
            dto.photo?.let { photo -> PhotoMapper.toPhoto(photo) },
            dto.views ?: 0,
            dto.canReport ?: false,
            dto.isPublic ?: true,
            dto.isFavorite ?: false,
            DonutMapper.toDonut(dto.donut),
            dto.tts?.let { tts -> TtsMapper.toArticleTts(tts) },
            dto.trackCode,
            dto.shares ?: 0
        )
    }

    fun toOwner(dto: ArticlesArticleDto) =
        Owner(
            id = dto.ownerId ?: UserId.DEFAULT,
            firstName = dto.ownerName,
            photo = dto.ownerPhoto
        )
}
