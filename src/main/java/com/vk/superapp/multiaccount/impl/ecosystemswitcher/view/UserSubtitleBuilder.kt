/*
 * Builds a user's subtitle: buildSubtitle first forms the name part, then passes it on so the
 * security status text, if any, is appended at its end.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view

import android.content.Context
import com.vk.superapp.multiaccount.api.UserSecurityStatus
import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.securitynotification.SecurityNotificationHelper
import items.presenter.StringResources
import user.User
import user.UserTextFormatter
import kotlin.text.takeLast

internal class UserSubtitleBuilder(
    private val context: Context,
    private val nameFormatter: UserTextFormatter
) {
    fun buildSubtitle(user: User): String {
        val statusText = buildStatusText(user)
        return appendSecurityStatus(context, user, statusText)
    }

    private companion object {
        private const val NAME_SUFFIX_LENGTH = 2
    }

    private fun buildStatusText(user: User): String {
        // A short name skips the last name and goes through the formatter with the profile's name
        // style.
        return if (user.profile.isShortName) {
            nameFormatter.format(
                user.profile.firstName,
                user.profile.nameFormat.style
            )
        } else {
            // Only the last characters of the last name are shown
            val lastNameSuffixHolder = user.profile.lastName
                ?.takeUnless { it.isEmpty() }
                ?.let { context.getString(StringResources.nameSuffix, it.takeLast(NAME_SUFFIX_LENGTH)) } ?: ""

            // With lastName "Ivanova", takeLast gives "va" for the suffix resource. A null or
            // empty last name leaves just the first name.
            user.profile.firstName + lastNameSuffixHolder
        }
    }

    /**
     * When the helper returns null for the user's status, the text passes through unchanged.
     */
    private fun appendSecurityStatus(context: Context, user: User, currentText: String): String {
        return SecurityNotificationHelper()
            .getIconRes(UserSecurityStatus.from(user.profile.securityStatus))
            ?.let { securityIconRes ->
                currentText + context.getString(securityIconRes)
            } ?: currentText
    }
}
