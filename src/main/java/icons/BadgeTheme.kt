/*
 * Exposes the core components' icons as Compose painters, each loaded by a composable getter, so
 * they can be read only during composition; the getters differ only in the drawable they name.
 */
package icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.vk.tv.R

/**
 * Icons of the core components (badges, bars, cells, banners), each loaded from its drawable
 * resource.
 */
object BadgeTheme {
    /**
     * Separate from AppIcons.back: this one loads the badge_back drawable.
     */
    val back: Painter
        @Composable get() = painterResource(R.drawable.badge_back)

    val camera: Painter
        @Composable get() = painterResource(R.drawable.badge_camera)

    val cancel: Painter
        @Composable get() = painterResource(R.drawable.badge_cancel)

    val chevron: Painter
        @Composable get() = painterResource(R.drawable.badge_chevron)

    val reorder: Painter
        @Composable get() = painterResource(R.drawable.badge_reorder)

    val closeIcon: Painter
        @Composable get() = painterResource(R.drawable.badge_close_icon)

    val noNetworkIcon: Painter
        @Composable get() = painterResource(R.drawable.badge_no_network_icon)

    val mobileOnlineIcon: Painter
        @Composable get() = painterResource(R.drawable.badge_mobile_online_icon)

    val liveIcon: Painter
        @Composable get() = painterResource(R.drawable.badge_live_icon)

    /**
     * The painter prefix is only part of the name; like every entry here, it returns a Painter.
     */
    val painterRightChevron: Painter
        @Composable get() = painterResource(R.drawable.badge_painter_right_chevron)

    val painterDismiss: Painter
        @Composable get() = painterResource(R.drawable.badge_painter_dismiss)
}
