/*
 * Shows a header above a row of external-login buttons, one for each service that
 * VkOAuthServiceInfo.fromService maps to a non-null info, and reports the tapped service through
 * oAuthServiceClickListener. setOAuthServices stores the mapped list and rebuilds the row.
 * setOAuthServices and setVisibility both end in updateVisibility, which calls setGone on the
 * whole view when the stored list is null or empty. The enabled state reaches the row and every
 * button, including buttons added later.
 */
package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.forEach
import com.vk.auth.oauth.VkOAuthService
import com.vk.core.util.Screen
import res.R
import uicontext.ContextHelper
import utils.normalize
import com.vk.core.extensions.setGone

internal class VkOAuthContainerView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(ContextHelper.wrapContext(ctx), attrs, defStyleAttr) {

    private val header: TextView
    private val container: LinearLayout
    private val containerLayoutParams: MarginLayoutParams

    /**
     * The last mapped list is kept so that setVisibility can run updateVisibility again without
     * new input.
     */
    private var serviceInfos: List<VkOAuthServiceInfo>? = null

    var oAuthServiceClickListener: ((VkOAuthService) -> Unit)? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.vk_oauth_container_view, this, true)

        header = findViewById(R.id.oauth_container_layout_header)
        container = findViewById(R.id.oauth_container_layout_container)
        containerLayoutParams = container.layoutParams as MarginLayoutParams

        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            R.styleable.VkOAuthContainerView,
            defStyleAttr,
            0
        )
        try {
            header.text = styledAttrs.getString(R.styleable.VkOAuthContainerView_vk_external_login_header)
                ?.normalize()
                ?: context.getString(R.string.vk_or_internal).normalize()
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            styledAttrs.recycle()
        }
    }

    private fun createButton(
        oAuthServiceInfo: VkOAuthServiceInfo,
        onlyImage: Boolean
    ): View {
        return VkExternalServiceLoginButton(context).apply {
            setIcon(oAuthServiceInfo.getIcon(context))
            text = oAuthServiceInfo.getServiceName(context)
            setOnlyImage(onlyImage)
            setOnClickListener {
                oAuthServiceClickListener?.invoke(oAuthServiceInfo.oAuthService)
            }
        }
    }

    private fun updateVisibility(oAuthServiceInfos: List<VkOAuthServiceInfo>?) {
        if (oAuthServiceInfos.isNullOrEmpty()) {
            if (visibility != View.GONE) {
                setGone()
            }
        } else if (visibility != View.GONE) {
            if (oAuthServiceInfos.isNotEmpty()) {
                // GONE is excluded here, so the header copies VISIBLE or INVISIBLE from this view
                // and stays in step with it.
                header.visibility = visibility
            } else {
                header.setGone()
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        container.isEnabled = enabled
        container.forEach { it.isEnabled = enabled }
    }

    fun setOAuthServices(oAuthServices: List<VkOAuthService>?) {
        serviceInfos = oAuthServices?.mapNotNull {
            VkOAuthServiceInfo.fromService(it)
        }

        val infos = serviceInfos

        if (infos.isNullOrEmpty()) {
            // Закрываем раздел авторизации через соцсети, если он пустой
            updateVisibility(infos)
            // Returning here skips removeAllViews, so earlier buttons stay in the container while
            // the whole view is hidden.
            return
        }

        container.removeAllViews()
        containerLayoutParams.topMargin = 0

        // Текст только на единственной кнопке соцсети
        val onlyImage = infos.size > 1

        infos.forEachIndexed { index, oAuthServiceInfo ->
            val leftMargin = if (index == 0) 0 else spacing
            // Inner edges get spacing and outer edges get none. With three buttons, the margins
            // are 0/s, s/s and s/0, so neighbours sit 2s apart. A single button gets 0 on both
            // sides.
            val rightMargin = if (index == infos.lastIndex) 0 else spacing

            // A weight of 1 splits the row width equally among the buttons.
            val childLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f).apply {
                setMargins(leftMargin, 0, rightMargin, 0)
            }

            container.addView(createButton(oAuthServiceInfo, onlyImage).apply {
                // setEnabled only updates children that already exist, so each new button copies
                // the current state itself.
                isEnabled = this@VkOAuthContainerView.isEnabled
            }, childLayoutParams)
        }

        updateVisibility(infos)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        updateVisibility(serviceInfos)
    }

    companion object {
        private val spacing = Screen.dp(6)
    }
}
