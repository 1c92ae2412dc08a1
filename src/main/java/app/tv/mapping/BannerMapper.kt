/*
 * Converts a catalog banner and its buttons into TV models, replacing missing text with empty
 * strings. Each button's action comes from its target and type, and only internal targets produce
 * an action.
 */
package app.tv.mapping

import com.vk.api.generated.base.dto.BaseLinkButtonActionDto
import com.vk.api.generated.base.dto.BaseLinkButtonActionTypeDto
import com.vk.api.generated.base.dto.BaseLinkButtonDto
import com.vk.api.generated.base.dto.BaseOwnerButtonActionTargetDto
import com.vk.api.generated.catalog.dto.CatalogBannerDto
import com.vk.tv.domain.model.TvSize
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.imageFromSizes
import com.vk.tv.domain.model.media.content.TvBanner
import com.vk.tv.domain.model.media.content.TvButtonAction
import kotlin.Pair

internal fun CatalogBannerDto.asDto(): CatalogBannerDto = this

/**
 * Description and track code are always empty and blockId is the screen id; each button uses its
 * own block id, or an empty string, as its domain.
 */
internal fun CatalogBannerDto.toBanner(screenId: String): TvBanner = TvBanner(
    title = title ?: "",
    description = "",
    trackCode = "",
    blockId = screenId,
    buttons = buttons?.map { it.toButton(this, it.blockId ?: "", screenId) } ?: emptyList(),
    background = null,
    image = images?.map {
        // Each image becomes a size/URL pair; with no images the banner image is null.
        Pair(TvSize.of(it.width, it.height), TvUrl(it.url))
    }?.let { imageFromSizes(it) },
)

internal fun BaseLinkButtonDto.toButton(
    banner: CatalogBannerDto,
    domain: String,
    screenId: String,
) = TvBanner.Button(
    title = title ?: "",
    action = action?.toBannerButtonAction(domain, screenId),
)

internal fun BaseLinkButtonActionDto.toBannerButtonAction(
    domain: String,
    screenId: String,
): TvButtonAction? = when (target) {
    // An internal LOGIN opens the auth screen, OPEN_MODAL opens kids onboarding, and HIDE_BLOCK
    // hides the block by domain and screen id; any other type gives null.
    BaseOwnerButtonActionTargetDto.INTERNAL -> when (type) {
        BaseLinkButtonActionTypeDto.LOGIN ->
            TvButtonAction.OpenScreen(TvButtonAction.OpenScreen.ScreenType.AUTH)
        BaseLinkButtonActionTypeDto.OPEN_MODAL ->
            TvButtonAction.OpenScreen(TvButtonAction.OpenScreen.ScreenType.KIDS_ONBOARDING)
        BaseLinkButtonActionTypeDto.HIDE_BLOCK -> TvButtonAction.HideBlock(domain, screenId)
        else -> null
    }
    BaseOwnerButtonActionTargetDto.EXTERNAL, BaseOwnerButtonActionTargetDto.AUTHORIZE -> null
    null -> null
}
