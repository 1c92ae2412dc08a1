/*
 * User screen title: the user title string resource formatted with the current name, which can
 * change after construction.
 */
package app.browser.state

import android.content.Context
import strings.StringRes

internal class UserTitle(
    var name: String
) : ScreenTitle() {

    override val type: String = "user"

    override fun getTitle(context: Context): String? {
        return context.getString(StringRes.screen_title_user, name)
    }
}
