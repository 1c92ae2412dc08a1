/*
 * Exposes the app screens' icons as Compose values. Each one is resolved from its drawable
 * resource by a composable getter, so it can be read only during composition.
 */
package icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import com.vk.tv.R

/**
 * Icons of the app screens, each loaded from its drawable resource.
 */
object AppIcons {
    /**
     * Each read calls painterResource again for its drawable; the Painter getters differ only in
     * the resource they load.
     */
    val back: Painter
        @Composable get() = painterResource(R.drawable.app_icon_back)

    val close: Painter
        @Composable get() = painterResource(R.drawable.app_icon_close)

    val warning: Painter
        @Composable get() = painterResource(R.drawable.app_icon_warning)

    val live: Painter
        @Composable get() = painterResource(R.drawable.app_icon_live)

    val upcoming: Painter
        @Composable get() = painterResource(R.drawable.app_icon_upcoming)

    val loginVariantPrimary: Painter
        @Composable get() = painterResource(R.drawable.app_icon_login_variant_primary)

    val loginVariantSecondary: Painter
        @Composable get() = painterResource(R.drawable.app_icon_login_variant_secondary)

    val History24: Painter
        @Composable get() = painterResource(R.drawable.app_icon_history24)

    val Done24: Painter
        @Composable get() = painterResource(R.drawable.app_icon_done24)

    val SearchOutline24: Painter
        @Composable get() = painterResource(R.drawable.app_icon_search_outline24)

    val Backspace28: Painter
        @Composable get() = painterResource(R.drawable.app_icon_backspace28)

    val disclosureMore: Painter
        @Composable get() = painterResource(R.drawable.app_icon_disclosure_more)

    val navigationClose: Painter
        @Composable get() = painterResource(R.drawable.app_icon_navigation_close)

    val dropdown24: Painter
        @Composable get() = painterResource(R.drawable.app_icon_dropdown24)

    val more16: Painter
        @Composable get() = painterResource(R.drawable.app_icon_more16)

    /**
     * Unlike the others, this yields an ImageVector through vectorResource, so its drawable must
     * be a vector drawable, and it suits APIs that take vectors rather than painters.
     */
    val Block28: ImageVector
        @Composable get() = ImageVector.vectorResource(R.drawable.app_icon_block28)
}
