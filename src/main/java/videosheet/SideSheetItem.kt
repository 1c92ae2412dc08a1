package videosheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A row of the video side sheet: its icon and title resources (0 for none). A divider only
 * separates groups of rows; a catalog action carries its own title text.
 */
sealed class SideSheetItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
) {
    object Divider : SideSheetItem(0, 0)

    class CatalogAction(
        @DrawableRes iconRes: Int,
        val title: String,
    ) : SideSheetItem(iconRes, 0)
}
