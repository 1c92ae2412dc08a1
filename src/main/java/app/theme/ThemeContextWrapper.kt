/*
 * Wraps a Context so that its resources and theme follow a ThemeProvider fetched once through
 * ThemeResolver. getResources and getTheme call isDarkMode on every call and choose the provider's
 * darkContext or lightContext from the answer. The companion caches the provider and both resource
 * wrappers, so every instance shares them. Without a provider, the wrapper falls back to its own
 * resources and theme.
 */
package app.theme

import android.content.Context
import android.content.res.Resources
import android.view.ContextThemeWrapper
import app.ui.theme.ThemeProvider
import app.ui.theme.ThemeResolver
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.util.LazyUtils.lazyNone
import kotlin.Lazy

class ThemeContextWrapper(val context: Context) : ContextThemeWrapper(context, 0) {
    override fun getResources(): Resources {
        val provider = themeProvider.value
        return when {
            // No provider means nothing is cached, so a fresh ThemedResources is built on each
            // call.
            provider == null -> ThemedResources(context, super.getResources())
            // lightResources holds darkContext's resources, so this branch stays consistent with
            // the dark branch of getTheme.
            provider.isDarkMode(context) -> lightResources.value
            else -> darkResources.value
        }
    }

    override fun getTheme(): Resources.Theme? {
        val provider = themeProvider.value
        return when {
            provider == null -> super.getTheme()
            provider.isDarkMode(context) -> provider.darkContext.theme
            else -> provider.lightContext.theme
        }
    }

    /**
     * Sends both getDrawable overloads through the wrapped context's getDrawableCompat, so the
     * theme argument goes unused.
     */
    class ThemedResources(val context: Context, resources: Resources) : ResourcesWrapper(resources) {
        override fun getDrawable(id: Int) = context.getDrawableCompat(id)

        override fun getDrawable(id: Int, theme: Resources.Theme?) = context.getDrawableCompat(id)
    }

    companion object {
        /**
         * The value is computed on first access and reused, and a null result is kept too, so
         * later calls stay on the fallback path.
         */
        private val themeProvider: Lazy<ThemeProvider?> = lazyNone {
            ThemeResolver.instance.getProvider()
        }
        private val lightResources: Lazy<ThemedResources> = lazyNone {
            // The !! holds because getResources reaches these only after it has seen a non-null
            // provider.
            themeProvider.value!!.darkContext.let { context ->
                ThemedResources(context, context.resources)
            }
        }
        private val darkResources: Lazy<ThemedResources> = lazyNone {
            themeProvider.value!!.lightContext.let { context ->
                ThemedResources(context, context.resources)
            }
        }
    }
}
