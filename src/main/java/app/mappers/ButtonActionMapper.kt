/*
 * Maps generated API DTOs for link-button actions into newsfeed ButtonAction and
 * ButtonActionModalPage models. convertButtonAction drives the flow. It builds an AwayLink from
 * n() and a payload bundle from PayloadMapper, reads the remaining fields, and hands the modal
 * page to convertModalPage, which in turn uses convertModalPageType.
 */
package app.mappers

import com.vk.api.generated.base.dto.BaseLinkButtonActionDto
import com.vk.api.generated.base.dto.BaseLinkButtonActionModalPageDto
import com.vk.common.links.AwayLink
import com.vk.dto.newsfeed.ButtonAction
import com.vk.dto.newsfeed.ButtonActionModalPage

class ButtonActionMapper() {
    fun convertModalPage(dto: BaseLinkButtonActionModalPageDto?): ButtonActionModalPage? {
        if (dto == null) return null
        val type = convertModalPageType(dto.b())
        return ButtonActionModalPage(type = type, content = dto.a())
    }

    fun convertModalPageType(dto: BaseLinkButtonActionModalPageDto.TypeDto?): ButtonActionModalPage.Type? {
        // Only WORKI_CONTACT maps; a null or any other constant yields a null type, while
        // convertModalPage still builds the page.
        return when (dto) {
            BaseLinkButtonActionModalPageDto.TypeDto.WORKI_CONTACT -> ButtonActionModalPage.Type.WORKI_CONTACT
            else -> null
        }
    }

    fun convertButtonAction(dto: BaseLinkButtonActionDto?): ButtonAction? {
        if (dto == null) return null
        val type = dto.l()?.value
        // A null n() makes the whole result null, so every returned ButtonAction carries a link.
        val url = dto.n() ?: return null
        val payload = PayloadMapper().toBundle(dto.a())
        val link = AwayLink(
            url = url,
            payload = payload
        )
        // A null d() or a null value gives a target of 0.
        val target = dto.d()?.value?.toInt() ?: 0
        val title = dto.m().value
        val modalPage = convertModalPage(dto.i())
        return ButtonAction(
            type,
            target,
            title,
            link,
            null,
            modalPage
        )
    }
}
