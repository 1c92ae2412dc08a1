package liststatus

import com.vk.catalog2.common.dto.api.CatalogButtonOpenSection

/**
 * How a block shows the button that opens its whole section: as a single information button,
 * as an information block without a button, or as a "show more" item after the list.
 */
sealed class ButtonState(val button: CatalogButtonOpenSection) {
    class Single(button: CatalogButtonOpenSection) : ButtonState(button)
    class Without(button: CatalogButtonOpenSection) : ButtonState(button)
    class ShowMore(button: CatalogButtonOpenSection) : ButtonState(button)
}
