package icons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** An action icon of a search field with the text read out for it. */
class SearchIcon(@DrawableRes val icon: Int, @StringRes val contentDescription: Int)

object SearchIconFactory {
    fun create(@DrawableRes icon: Int, @StringRes contentDescription: Int) = SearchIcon(icon, contentDescription)
}
