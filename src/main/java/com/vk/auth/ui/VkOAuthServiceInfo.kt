/*
 * Pairs each sign-in service with the drawable and string resources for its button. fromService
 * looks up the entry for a service by walking the entries in declaration order. The getters
 * resolve a resource only when they are called, against the context given. A service with no entry
 * has no button.
 */
package com.vk.auth.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import com.vk.auth.oauth.VkOAuthService
import com.vk.core.util.AppContextHolder
import com.vk.tv.R

/**
 * How a sign-in service is shown on its button: its icon and its name.
 */
enum class VkOAuthServiceInfo(
    val oAuthService: VkOAuthService,
    @DrawableRes private val iconRes: Int,
    @StringRes private val nameRes: Int
) {
    /**
     * Every entry names a different VkOAuthService, so a lookup by service finds at most one
     * entry.
     */
    VK(VkOAuthService.VK, R.drawable.vk_icon_oauth_vk, R.string.vk_oauth_vk),
    OK(VkOAuthService.OK, R.drawable.vk_icon_oauth_ok, R.string.vk_oauth_ok),
    MAILRU(VkOAuthService.MAILRU, R.drawable.vk_icon_oauth_mailru, R.string.vk_oauth_mailru),
    GOOGLE(VkOAuthService.GOOGLE, R.drawable.vk_icon_oauth_google, R.string.vk_oauth_google),
    FB(VkOAuthService.FB, R.drawable.vk_icon_oauth_fb, R.string.vk_oauth_fb),
    ESIA(VkOAuthService.ESIA, R.drawable.vk_icon_oauth_esia, R.string.vk_oauth_esia),
    SBER(VkOAuthService.SBER, R.drawable.vk_icon_oauth_sber, R.string.vk_oauth_sber),
    TINKOFF(VkOAuthService.TINKOFF, R.drawable.vk_icon_oauth_tinkoff, R.string.vk_oauth_tinkoff),
    YANDEX(VkOAuthService.YANDEX, R.drawable.vk_icon_oauth_yandex, R.string.vk_oauth_yandex);

    /**
     * Loaded through AppCompatResources rather than the context directly; the result is nullable,
     * so the button must cope with a missing icon.
     */
    fun getIcon(context: Context): Drawable? = AppCompatResources.getDrawable(context, iconRes)

    /**
     * Defaults to the application context held by AppContextHolder, so code that has no view at
     * hand can still get the name.
     */
    fun getServiceName(context: Context = AppContextHolder.context): String = context.getString(nameRes)

    /**
     * firstOrNull stops at the first entry whose service matches; because services do not repeat
     * across entries, the match is unique.
     */
    companion object {
        /** Null for a service that has no button (FAKE_VK). */
        fun fromService(service: VkOAuthService): VkOAuthServiceInfo? = entries.firstOrNull { it.oAuthService == service }
    }
}
