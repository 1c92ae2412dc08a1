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

    /**
     * Missing parts leave their fields null, except rating (0), favourite (false) and the
     * Aliexpress flag (false).
     */
    fun mapSnippet(dto: BaseLinkDto?): SnippetAttachment? = dto?.let { linkDto ->
        SnippetAttachment(
            title = linkDto.title,
            description = linkDto.i(),
            caption = linkDto.g(),
            url = AwayLink(linkDto.t(), ExtrasMapper().toBundle(linkDto.d())),
            ownerName = linkDto.r()?.c(),
            photo = linkDto.k()?.let { PhotoMapper.toPhoto(it) },
            amp = mapAmp(linkDto.b()),
            product = linkDto.n()?.let { MarketMapper().mapProduct(it) },
            actionText = linkDto.f()?.title,
            action = linkDto.f()?.a()?.k(),
            rating = linkDto.o()?.a() ?: 0f,
            isPreviewPage = linkDto.m(),
            buttonAction = linkDto.f()?.let { ButtonModalPageMapper().toButtonAction(it.a()) },
            isFavorite = linkDto.x() == true,
            snippetId = linkDto.j(),
            false,
            article = linkDto.l()?.let { ArticleMapper.toArticle(it) },
            isAliexpress = linkDto.a()?.a() ?: false,
            classifiedsJob = ClassifiedsMapper().mapClassifiedJob(linkDto.h()),
            instantAppExtra = linkDto.f()?.b(),
            null,
            linkApplication = mapApplication(linkDto.c()),
            prirozoAttachInfo = mapPrirozoAttachInfo(linkDto),
        )
    }

    /**
     * A missing URL becomes empty, a missing page id 0 and returnBack false.
     */
    fun mapAmp(dto: SnippetsAmpDto?) = dto?.let {
        AMP(
            url = it.a().orEmpty(),
            pageId = it.b() ?: 0,
            returnBack = it.c() ?: false
        )
    }

    fun mapApplication(dto: BaseLinkApplicationDto?): ApiApplication? {
        return null
    }

    /**
     * A prirozo avatar takes precedence over a stickers pack; with neither, no info is returned.
     */
    fun mapPrirozoAttachInfo(dto: BaseLinkDto?): PrirozoAttachInfo? {
        val prirozoAvatar: PrirozoAvatarLinkItemDto? = dto?.u()
        val stickersPack: StickersPackLinkItemDto? = dto?.p()
        return when {
            // The avatar colour goes through Color.parseColor, which throws on a malformed string.
            prirozoAvatar != null -> PrirozoAttachInfo(
                isAnimated = false,
                buttonColor = Color.parseColor(prirozoAvatar.a())
            )
            // A stickers pack supplies only its animated flag, never a button colour.
            stickersPack != null -> PrirozoAttachInfo(
                isAnimated = stickersPack.a(),
                buttonColor = null
            )
            else -> null
        }
    }
}
