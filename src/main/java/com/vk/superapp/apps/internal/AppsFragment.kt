/*
 * Shows a catalog screen of apps. The base fragment gets its presenter through presenterFactory,
 * which yields an AppsListPresenter for the given section id and filter. That presenter's items
 * come back through showItems into the adapter. A themed Toolbar serves as the header, and opening
 * a section pushes a new AppsFragment built with that section's id and title.
 */
package com.vk.superapp.apps.internal

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import com.vk.core.extensions.ContextExtensions
import com.vk.core.util.Screen
import com.vk.superapp.apps.AppFilter
import com.vk.superapp.apps.R
import drawables.DrawableResources
import theme.ThemeColors

class AppsFragment : BaseCatalogFragment(R.layout.apps_fragment) {

    /**
     * This is a getter rather than an initializer, so itemFactory is read at call time. An
     * initializer here would run before itemFactory, which is declared below, and would see null.
     */
    override val presenterFactory: (String?, AppFilter?) -> CatalogPresenter
        get() = itemFactory

    override fun openSection(id: String, title: String?) {
        openFragment(
            Builder()
                .setSectionId(id)
                .setTitle(title)
                .build()
        )
    }

    /**
     * The first page, or a refresh, replaces the adapter contents; later pages are appended after
     * them.
     */
    override fun showItems(items: List<CatalogItem>, isFirstPage: Boolean) {
        if (isFirstPage) {
            adapter.setItems(items)
        } else {
            adapter.appendItems(items)
        }
    }

    override fun createHeaderView(container: ViewGroup): View {
        return Toolbar(ContextThemeWrapper(context, R.style.apps_toolbar_theme)).apply {
            ThemeColors.applyThemeAttr(this, R.attr.header_background)
            // Falls back to the string resource when the fragment's title is null.
            title = this@AppsFragment.title ?: getString(R.string.apps_title)
            // mutate() gives this icon its own state, so the tint does not spread to other uses of
            // the same drawable resource.
            navigationIcon = DrawableResources.getDrawable(context, R.drawable.ic_back).mutate().apply {
                setTint(
                    ThemeColors.getColor(
                        context,
                        R.attr.header_tint
                    )
                )
            }
            background = ColorDrawable(
                ContextExtensions.resolveColor(
                    context,
                    R.attr.toolbar_background_color
                )
            )
            popupTheme = ContextExtensions.resolveResourceId(context, R.attr.toolbar_popup_theme)
            // A bounds outline together with the 3 dp elevation makes the toolbar cast a shadow.
            outlineProvider = ViewOutlineProvider.BOUNDS
            elevation = Screen.dpFloat(3f)

            setNavigationOnClickListener { goBack() }
        }
    }

    class Builder : BaseCatalogFragment.FragmentBuilder() {
        override val factory: () -> AppsFragment = { AppsFragment() }
    }

    private val itemFactory: (String?, AppFilter?) -> CatalogPresenter = { id: String?, fl: AppFilter? ->
        AppsListPresenter(id, fl)
    }
}
