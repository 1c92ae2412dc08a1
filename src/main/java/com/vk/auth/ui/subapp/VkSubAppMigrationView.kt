/*
 * Lays out the sub-app migration screen: a title with the sub-app name, a list of migration items
 * and an embedded fast-login view, all inside a scroll view with a shadow. Callers fill it through
 * setters. Items are mapped to adapter rows with icons from SubAppIcons, and callbacks and user
 * info go straight to the fast-login view. A scroll listener shows the shadow only while the
 * content is scrolled away from the top. setUnderlayVisible switches the fast-login view between
 * an underlay style and a plain style.
 */
package com.vk.auth.ui.subapp

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.api.auth.VkAuthSubAppInfoItem
import com.vk.auth.ui.fastlogin.VkFastLoginNoNeedDataUserInfo
import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.core.extensions.setMarginStart
import com.vk.core.extensions.setVisible
import com.vk.core.util.Screen
import icons.SubAppIcons
import resources.Ids
import resources.Layouts
import resources.Strings
import app.superapp.ui.ThemeContextHelper

internal class VkSubAppMigrationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(ThemeContextHelper.createThemedContext(context), attrs, defStyle) {

    private val adapter = SubAppMigrationAdapter()
    private val itemsList: RecyclerView
    private val subAppNameView: TextView
    private val fastLoginView: VkFastLoginView
    private val shadowView: ImageView
    private val scrollView: NestedScrollView
    private val underlayView: View

    init {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(getContext()).inflate(Layouts.subAppMigrationView, this, true)
        itemsList = findViewById(Ids.migrationItems)
        itemsList.adapter = adapter
        subAppNameView = findViewById(Ids.subAppName)
        fastLoginView = findViewById(Ids.fastLoginView)
        shadowView = findViewById(Ids.shadow)
        scrollView = findViewById(Ids.scrollView)
        underlayView = findViewById(Ids.underlay)
        // At creation the view is usually at the top, so canScrollVertically(-1) is false, the
        // argument is true and the shadow starts hidden.
        setShadowVisible(!scrollView.canScrollVertically(-1))
        // A scrollY of 0 hides the shadow. A scrollY of 40, for example, shows it.
        scrollView.setOnScrollChangeListener { v: NestedScrollView, _, scrollY, _, _ ->
            setShadowVisible(scrollY <= 0)
        }
    }

    fun setFastLoginViewCallback(callback: VkFastLoginView.Callback) {
        fastLoginView.setCallback(callback)
    }

    fun setOnConsentClickListener(action: () -> Unit) {
        // This replaces any earlier click listener on the terms link, and the clicked view is
        // ignored.
        fastLoginView.termsMore.setOnClickListener { _ -> action.invoke() }
    }

    fun setShortUserInfo(info: VkFastLoginNoNeedDataUserInfo) {
        fastLoginView.setNoNeedData(info)
    }

    fun setSubAppMigrationItems(migrationItems: List<VkAuthSubAppInfoItem>) {
        // Each info item becomes a row that keeps its title and takes its icon id from
        // SubAppIcons.
        val items = migrationItems.map { SubAppMigrationAdapter.MigrationInfoItem(it.title, SubAppIcons.iconIdFor(it)) }
        adapter.setItems(items)
    }

    fun setSubAppName(subAppName: String) {
        // The sub-app name fills the placeholder in the title string resource.
        subAppNameView.text = context.getString(Strings.subAppMigrationTitle, subAppName)
    }

    fun setUnderlayVisible(visible: Boolean) {
        underlayView.setVisible(visible)
        fastLoginView.setNiceBackgroundEnabled(visible)
        fastLoginView.infoHeader.setVisible(!visible)
        // With the underlay shown, the view gets the nice background, the info header is hidden
        // and a start margin of -16dp pulls it outward. Otherwise the header shows and the margin
        // is +16dp.
        if (visible) {
            fastLoginView.setMarginStart(Screen.dp(-16))
        } else {
            fastLoginView.setMarginStart(Screen.dp(16))
        }
    }

    // The shadow is hidden while the scroll view is at its top
    private fun setShadowVisible(isVisible: Boolean) {
        // Callers pass true when the content is at the top, so true hides the shadow and false
        // shows it.
        if (isVisible) {
            shadowView.visibility = View.GONE
        } else {
            shadowView.visibility = View.VISIBLE
        }
    }
}
