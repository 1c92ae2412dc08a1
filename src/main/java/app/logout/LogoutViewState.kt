/*
 * Holds a scene binder for the logout screen's main content. That content is either a placeholder
 * or a title text plus an optional avatar text.
 */
package app.logout

import binding.Text
import com.vk.mvi.core.SceneBinder
import com.vk.tv.ui.logout.TvLogoutState
import holder.Event2
import holder.Holder

class LogoutViewState(
    val store: SceneBinder<Content.Main>
) : Event2 {
    sealed interface Content : Holder<TvLogoutState> {
        object Placeholder : Content

        data class Main(
            val logoutTitleView: Text<String>,
            val avatarImageView: Text<String?>,
        ) : Content
    }
}
