/*
 * Theme wrapper with theme resource 0 whose getResources returns a lazily built Resources
 * subclass. That subclass shares the base assets, display metrics and configuration.
 */
package app.image

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.ContextThemeWrapper
import com.vk.core.extensions.getDrawableCompat

internal class ResourcesContextWrapper(context: Context) : ContextThemeWrapper(context, 0) {

    private var resources: Resources? = null

    // Loads drawables through the context helper instead of the plain resources lookup.
    private class ResourcesWrapper(
        private val context: Context, assets: AssetManager,
        metrics: DisplayMetrics, config: Configuration
    ) : Resources(assets, metrics, config) {

        override fun getDrawable(id: Int): Drawable? =
            context.getDrawableCompat(id)
    }

    /**
     * Built on the first call and cached. Metrics and configuration come from super.getResources,
     * because calling this override while resources is still null would recurse.
     */
    override fun getResources(): Resources =
        resources ?: ResourcesWrapper(this, super.getAssets(), super.getResources().displayMetrics, super.getResources().configuration).also { resources = it }
}
