/*
 * Converts API badge DTOs into catalog badges, mapping a null DTO to null and missing text to an
 * empty string.
 */
package app.catalog.buttons

import com.vk.api.generated.catalog.dto.CatalogBadgeDto
import com.vk.catalog2.common.dto.api.badge.CatalogBadge

class CatalogBadgeMapper {
    fun toBadgeOrNull(badge: CatalogBadgeDto?): CatalogBadge? {
        return badge?.let(::toBadge)
    }

    fun toBadge(badge: CatalogBadgeDto): CatalogBadge {
        return CatalogBadge(badge.text ?: "", badge.type.value)
    }
}
