/*
 * Selects catalog buttons whose action opens a QR code modal and copies their title, id, action
 * url, content and description into TvQrModalAction, keeping button order.
 */
package com.vk.tv.data.common.provider

import com.vk.api.generated.base.dto.BaseLinkButtonActionTypeDto
import com.vk.api.generated.catalog.dto.CatalogButtonDto
import com.vk.tv.domain.model.media.content.TvQrModalAction

class QrModalActionMapper(private val buttons: List<CatalogButtonDto>) {

    fun toTvQrModalActions(): List<TvQrModalAction> {
        val qrAction = buttons.filter {
            // A button with a null action has a null type, so it is excluded.
            it.action?.type == BaseLinkButtonActionTypeDto.OPEN_QR_CODE_MODAL
        }

        return qrAction.map {
            TvQrModalAction(
                title = it.title,
                id = it.id,
                url = it.action?.url,
                refTitle = it.content,
                description = it.description,
            )
        }
    }
}
