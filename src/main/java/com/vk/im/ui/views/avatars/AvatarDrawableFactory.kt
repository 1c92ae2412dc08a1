/*
 * Hands out avatar drawables for chats and profiles: either a LetterAvatarDrawable showing
 * initials, or one of two placeholder drawables loaded from resources. With caching enabled, every
 * call shares one lazily created LetterAvatarDrawable, so each call reconfigures the instance
 * returned by earlier calls. resolvePlaceholder lets a caller that received a placeholder obtain a
 * freshly loaded instance instead.
 */
package com.vk.im.ui.views.avatars

import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.extensions.getDrawableCompat
import com.vk.dto.common.Peer
import com.vk.im.engine.models.dialogs.ChatSettings
import com.vk.im.engine.models.dialogs.DialogTheme
import com.vk.im.ui.themes.DialogThemeColors
import entities.PeerEntity
import res.Drawables

// To reuse existing drawables, create and use one factory.
class AvatarDrawableFactory(private val context: Context, private val cacheEnabled: Boolean = true) {

    var primaryPlaceholder: Drawable? =
        getDrawableCompat(context, Drawables.avatarPlaceholder)
        private set
    var secondaryPlaceholder: Drawable? =
        getDrawableCompat(context, Drawables.groupAvatarPlaceholder)
        private set

    private val avatarDrawable by lazy {
        LetterAvatarDrawable(context)
    }

    /**
     * The argument is matched against the held placeholders with equals. On a match the factory
     * loads a new copy, keeps it for later calls and returns it. Any other drawable comes back
     * unchanged.
     */
    fun resolvePlaceholder(drawable: Drawable): Drawable? {
        return when (drawable) {
            primaryPlaceholder -> {
                primaryPlaceholder = getDrawableCompat(
                    context, Drawables.avatarPlaceholder
                )
                primaryPlaceholder
            }

            secondaryPlaceholder -> {
                secondaryPlaceholder = getDrawableCompat(
                    context, Drawables.groupAvatarPlaceholder
                )
                secondaryPlaceholder
            }

            else -> drawable
        }
    }

    fun createAvatarDrawable(): LetterAvatarDrawable {
        return if (cacheEnabled) avatarDrawable else LetterAvatarDrawable(context)
    }

    fun getChatDrawable(settings: ChatSettings, seed: Long, theme: DialogTheme): Drawable? {
        val letterAvatarDrawable = createAvatarDrawable()

        // A chat without an avatar gets initials, and a casper chat uses the theme's casper color
        // instead of a gradient. Otherwise the primary placeholder is returned.
        return if (settings.avatar.isEmpty()) {
            letterAvatarDrawable.setChatGradient(seed, settings.title, if (settings.isCasper) DialogThemeColors.casperColor(theme) else null)
            letterAvatarDrawable
        } else {
            primaryPlaceholder
        }
    }

    fun getProfileDrawable(profile: PeerEntity): Drawable? {
        // The outer when has only an else branch, so it just binds the drawable. UNKNOWN and
        // CONTACT peers get initials, GROUP gets the secondary placeholder, and every other type
        // gets the primary one.
        return when (val letterAvatarDrawable = createAvatarDrawable()) {
            else ->
                when (profile.peerType()) {
                    Peer.Type.UNKNOWN -> {
                        letterAvatarDrawable.setProfile(profile)
                        letterAvatarDrawable
                    }

                    Peer.Type.CONTACT -> {
                        letterAvatarDrawable.setProfile(profile)
                        letterAvatarDrawable
                    }

                    Peer.Type.GROUP -> {
                        secondaryPlaceholder
                    }

                    else ->
                        primaryPlaceholder
                }
        }
    }

}
