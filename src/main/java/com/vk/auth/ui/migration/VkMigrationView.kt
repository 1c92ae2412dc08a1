package com.vk.auth.ui.migration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.registration.analytics.RegistrationEvents
import authui.R
import com.vk.auth.ui.fastlogin.VkFastLoginView
import theme.ThemeContextWrapper

/**
 * The context is theme-wrapped before reaching the superclass, so the layout inflated below
 * resolves attributes against that theme.
 */
class VkMigrationView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(ThemeContextWrapper.wrap(ctx), attrs, defStyleAttr) {
    init {
        // The analytics event fires on every construction, including each inflation from XML.
        RegistrationEvents.jalsaVelMigration()
        LayoutInflater.from(context).inflate(R.layout.vk_migration_view, this, true)
        val fastLoginView: VkFastLoginView = findViewById(R.id.fast_login_view)
    }
}
