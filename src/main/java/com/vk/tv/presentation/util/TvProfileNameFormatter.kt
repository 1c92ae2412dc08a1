/*
 * Builds a display name for the profile kinds it knows, returning null for any other kind or for a
 * blank result.
 */
package com.vk.tv.presentation.util

import com.vk.superapp.core.extensions.joinWithSeparator
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvMusician
import com.vk.tv.domain.model.media.profile.TvMusicians
import com.vk.tv.domain.model.media.profile.TvUser

object TvProfileNameFormatter {
	fun formatProfileName(profile: TvProfile): String? {
		// A user with both names empty yields a single space, which the blank check then turns
		// into null.
		return when (profile) {
			is TvUser -> "${profile.firstName} ${profile.lastName}"
			is TvGroup -> profile.name
			is TvMusician -> profile.name
			is TvMusicians -> profile.map { it.name }.joinWithSeparator(", ")
			else -> null
		}?.takeIf { !it.isBlank() }
	}
}
