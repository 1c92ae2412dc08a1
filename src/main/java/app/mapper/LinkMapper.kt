/*
 * Turns a link DTO into a SnippetAttachment, building each nested part through its own mapper and
 * creating a fresh mapper instance per call; a null dto yields null, and a prirozo avatar or
 * stickers pack supplies the extra attach info.
 */
package app.mapper

import android.graphics.Color
import app.article.ArticleMapper
import app.mapping.ButtonModalPageMapper
import app.mapping.ExtrasMapper
import com.vk.api.generated.base.dto.BaseLinkApplicationDto
import com.vk.api.generated.base.dto.BaseLinkDto
import com.vk.api.generated.snippets.dto.SnippetsAmpDto
import com.vk.api.generated.stickers.dto.StickersPackLinkItemDto
import com.vk.api.generated.prirozo.dto.PrirozoAvatarLinkItemDto
import com.vk.common.links.AwayLink
import com.vk.dto.articles.AMP
import com.vk.dto.attachments.SnippetAttachment
import com.vk.dto.attachments.PrirozoAttachInfo
import com.vk.dto.common.data.ApiApplication
import photo.mapping.PhotoMapper

class LinkMapper {

    fun mapSnippet(dto: BaseLinkDto?): SnippetAttachment? = dto?.let { linkDto ->
        SnippetAttachment(
            title = linkDto.title,
            description = linkDto.description,
            caption = linkDto.caption,
            awayLink = AwayLink(linkDto.url, ExtrasMapper().toBundle(linkDto.awayParams)),
            ownerName = linkDto.targetObject?.ownerName,
            photo = linkDto.photo?.let { PhotoMapper.toPhoto(it) },
            amp = mapAmp(linkDto.amp),
            product = linkDto.product?.let { MarketMapper().mapProduct(it) },
            actionText = linkDto.button?.title,
            action = linkDto.button?.action?.url,
            rating = linkDto.rating?.stars ?: 0f,
            isPreviewPage = linkDto.previewPage,
            buttonAction = linkDto.button?.let { ButtonModalPageMapper().toButtonAction(it.action) },
            isFavorite = linkDto.isFavorite == true,
            snippetId = linkDto.id,
            false,
            article = linkDto.previewArticle?.let { ArticleMapper.toArticle(it) },
            isAliexpress = linkDto.aliexpress?.isAliexpressProduct ?: false,
            classifiedsJob = ClassifiedsMapper().mapClassifiedJob(linkDto.classifiedWorki),
            instantAppExtra = linkDto.button?.blockId,
            null,
            linkApplication = mapApplication(linkDto.application),
            prirozoAttachInfo = mapPrirozoAttachInfo(linkDto),
        )
    }

    /**
     * A missing url becomes empty, missing views 0 and a missing favorite flag false.
     */
    fun mapAmp(dto: SnippetsAmpDto?) = dto?.let {
        AMP(
            url = it.url.orEmpty(),
            viewCount = it.views ?: 0,
            isFavorite = it.isFavorite ?: false
        )
    }

    fun mapApplication(dto: BaseLinkApplicationDto?): ApiApplication? {
        return null
    }

    /**
     * A prirozo avatar takes precedence over a stickers pack; with neither, no info is returned.
     */
    fun mapPrirozoAttachInfo(dto: BaseLinkDto?): PrirozoAttachInfo? {
        // Both lookups are null for a null dto, which then falls through to the else branch.
        val prirozoAvatar: PrirozoAvatarLinkItemDto? = dto?.prirozoAvatar
        val stickersPack: StickersPackLinkItemDto? = dto?.stickersPack
        return when {
            // Avatars are never animated here, and Color.parseColor throws if buttonColor is not a
            // valid color string.
            prirozoAvatar != null -> PrirozoAttachInfo(
                isAnimated = false,
                buttonColor = Color.parseColor(prirozoAvatar.buttonColor)
            )
            // Packs keep their own animation flag but carry no button color.
            stickersPack != null -> PrirozoAttachInfo(
                isAnimated = stickersPack.isAnimated,
                buttonColor = null
            )
            else -> null
        }
    }
}
