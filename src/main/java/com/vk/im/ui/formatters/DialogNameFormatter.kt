/*
 * Builds display text for dialogs and users by appending to StringBuilders. Archive dialogs get a
 * localized label, chats get their title, and one-to-one dialogs get the peer's name from the
 * profiles lookup. Missing data becomes the ellipsis. The format methods return String copies of a
 * shared builder, while buildDialogTitle returns the builder itself.
 */
package com.vk.im.ui.formatters

import android.content.Context
import com.vk.core.util.AppContextHolder
import com.vk.core.util.ThreadLocalProviderFactory
import com.vk.dto.common.Peer
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.dialogs.ChatSettings
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.users.UserNameCase
import entities.PeerEntity
import resources.R

class DialogNameFormatter(
    private val ellipsis: String = "…",
    private val context: Context = AppContextHolder.context
) {
    companion object {}
    /**
     * Scratch builder shared by the format methods; each clears it before appending and then
     * copies it out with toString.
     */
    private val sbHolder = ThreadLocalProviderFactory.create { StringBuilder() }
    private val sb by sbHolder

    /**
     * Returns a String snapshot, so later calls that reuse the shared builder cannot change it.
     */
    fun formatDialogTitle(dialog: Dialog?, profiles: ProfilesSimpleInfo?): String {
        with(sb) {
            setLength(0)
            appendDialogTitle(dialog, profiles, this)
            return toString()
        }
    }

    fun formatUserName(profile: PeerEntity?) = formatUserNameInCase(profile, UserNameCase.NOM)
    fun formatUserNameInCase(profile: PeerEntity?, unc: UserNameCase): String {
        with(sb) {
            setLength(0)
            appendUserName(profile, unc, this)
            return toString()
        }
    }

    /**
     * Returns the builder itself, not a copy; with the default builder the next call overwrites
     * the text, so copy it before reuse. Unlike appendDialogTitle, a one-to-one dialog here shows
     * the short name.
     */
    fun buildDialogTitle(
        dialog: Dialog? = null, profiles: ProfilesSimpleInfo? = null,
        sb: StringBuilder = this.sb
    ): CharSequence {
        // Only the shared builder is reset; a caller-supplied one is appended to
        if (sb == this.sb) sb.clear()

        if (dialog == null || profiles == null) {
            sb.append(ellipsis)
        } else {
            // Archive is checked before the chat flag, so an archived chat shows the archived
            // label instead of its title.
            if (dialog.isArchive()) {
                sb.append(context.getString(R.string.im_archived))
            } else if (dialog.isChat()) {
                appendChatTitle(dialog.chatSettings, sb)
            } else {
                val nom = profiles.getProfile(dialog.peer)
                appendUserNameShort(nom, UserNameCase.NOM, sb)
            }
        }
        return sb
    }

    /**
     * If the profile lookup yields null, appendUserName still falls back to the ellipsis.
     */
    fun appendPeerName(peer: Peer?, profiles: ProfilesSimpleInfo?, unc: UserNameCase, sb: StringBuilder) {
        if (peer == null || profiles == null) {
            appendEllipsis(sb)
        } else {
            val p = profiles.getProfile(peer)
            appendUserName(p, unc, sb)
        }
    }

    fun appendPeerNameNominative(peer: Peer?, profiles: ProfilesSimpleInfo?, sb: StringBuilder) {
        appendPeerName(peer, profiles, UserNameCase.NOM, sb)
    }

    fun appendChatTitle(chat: ChatSettings?, sb: StringBuilder) {
        // A null settings object or a null title both give the ellipsis; an empty title is
        // appended as is.
        val title = chat?.title ?: ellipsis
        sb.append(title)
    }

    fun appendDialogTitle(dialog: Dialog?, profiles: ProfilesSimpleInfo?, sb: StringBuilder) {
        if (dialog == null || profiles == null) {
            sb.append(ellipsis)
        } else {
            if (dialog.isArchive()) {
                sb.append(context.getString(R.string.im_archived))
            } else if (dialog.isChat()) {
                appendChatTitle(dialog.chatSettings, sb)
            } else {
                appendPeerNameNominative(dialog.peer, profiles, sb)
            }
        }
    }

    fun appendEllipsis(sb: StringBuilder) {
        sb.append(ellipsis)
    }

    fun appendUserName(p: PeerEntity?, unc: UserNameCase, sb: StringBuilder) {
        if (p == null) {
            sb.append(ellipsis)
        } else {
            sb.append(p.fullName(unc))
        }
    }

    fun appendUserNameShort(p: PeerEntity?, unc: UserNameCase, sb: StringBuilder) {
        if (p == null) {
            sb.append(ellipsis)
        } else {
            sb.append(p.shortName(unc))
        }
    }
}
