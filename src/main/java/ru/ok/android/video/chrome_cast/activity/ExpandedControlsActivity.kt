/*
 * Shows the expanded cast controller screen with look settings taken from CastConfig. getTheme
 * layers an optional style over the base theme. onCreateOptionsMenu inflates the menu, binds the
 * media route item through CastButtonFactory, and may replace and tint the button's remote
 * indicator drawable. When CastConfig has no data, every getter it uses returns null and the
 * screen keeps its default look.
 */
package ru.ok.android.video.chrome_cast.activity

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.Menu
import androidx.mediarouter.app.MediaRouteButton
import androidx.core.content.ContextCompat
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import ru.ok.android.video.chrome_cast.config.CastConfig
import ru.ok.android.video.ove_video_chrome_cast.R

class ExpandedControlsActivity : ExpandedControllerActivity() {

    /**
     * applyStyle with force set to true lets the configured style override attributes the base
     * theme already set; with no configured id the super theme is returned untouched.
     */
    override fun getTheme(): Resources.Theme {
        val theme = super.getTheme()
        val themeId = CastConfig.getExpandedControlsCastThemeId()

        if (themeId != null) {
            theme.applyStyle(themeId, true)
        }

        return theme
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller, menu)

        // The item must already exist in the menu here, which is why the inflate comes first.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)

        // The cast expects the item's action view to be a MediaRouteButton; any other view type
        // throws ClassCastException here.
        val mediaRouteButton: MediaRouteButton =
            menu.findItem(R.id.media_route_menu_item).actionView as MediaRouteButton

        CastConfig.getExpandedControlsCastDrawableResId()?.let {
            // getDrawable can return null; the safe call then skips tinting and null is still
            // passed to the button.
            val drawable: Drawable? = ContextCompat.getDrawable(this, it)

            // Tint is applied before the drawable is handed to the button
            CastConfig.getExpandedControlsCastDrawableTintResId()?.let { color ->
                drawable?.setTint(ContextCompat.getColor(this, color))
            }

            mediaRouteButton.setRemoteIndicatorDrawable(drawable)
        }

        return true
    }
}
