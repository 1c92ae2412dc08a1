/*
 * Group screen title: the group title string resource formatted with the current, mutable name.
 */
package app.browser.state

import android.content.Context
import strings.StringRes

internal class GroupTitle(
    var name: String
) : ScreenTitle() {

    override val type = "group"

    override fun getTitle(context: Context): String? {
        return context.getString(StringRes.screen_title_group, name)
    }
}
