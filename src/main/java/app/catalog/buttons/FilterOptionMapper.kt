/*
 * Maps catalog button options into CatalogFilterData without icons, keeping a missing value as
 * null and carrying payload; CatalogButtonMapper uses it for friends and group-update filters.
 */
package app.catalog.buttons

import com.vk.api.generated.catalog.dto.CatalogButtonOptionsDto
import com.vk.catalog2.core.api.dto.CatalogFilterData

class FilterOptionMapper {
    /**
     * Маппит опцию кнопки каталога в CatalogFilterData без изображения.
     */
    fun mapOption(option: CatalogButtonOptionsDto): CatalogFilterData {
        // checked is true only when f()?.c() equals 1.
        return CatalogFilterData(
            id = option.e(),
            sectionId = option.j(),
            value = option.c()?.value,
            checked = option.f()?.c() == 1,
            icon = null,
            payload = option.i(),
        )
    }
}
