/*
 * Builds a LinearLayout that records a funnel event through trackJalsaVelMigration and then
 * inflates its migration layout into itself.
 */
package com.vk.auth.ui.migration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.vk.registration.funnels.RegistrationFunnelTracker
import authui.R
import com.vk.auth.ui.fastlogin.VkFastLoginView
import app.superapp.ui.ThemeContextHelper

class VkMigrationView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(ThemeContextHelper.createThemedContext(ctx), attrs, defStyleAttr) {
    init {
        RegistrationFunnelTracker.trackJalsaVelMigration()
        LayoutInflater.from(context).inflate(R.layout.vk_migration_view, this, true)
        val fastLoginView: VkFastLoginView = findViewById(R.id.fast_login_view)
    }
}
