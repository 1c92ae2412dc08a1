package com.vk.im.ui.views.avatars

import android.content.Context
import android.util.AttributeSet
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.dialogs.Dialog
import entities.PeerEntity

/**
 * The messenger's avatar of a user, a group or a chat.
 */
open class ImAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AvatarView(context, attrs, defStyleAttr) {

    fun bindProfile(profile: PeerEntity?) = bind(profile)

    /**
     * A chat shows its photo over the letters of its title; any other dialog shows its peer found
     * in [profiles].
     */
    fun bindDialog(dialog: Dialog, profiles: ProfilesSimpleInfo?) {
        if (dialog.isChat()) {
            val chat = dialog.chatSettings
            setPlaceholder(LetterAvatarDrawable(context).apply { setChatGradient(dialog.id, chat.title, null) })
            setImage(chat.avatar)
        } else {
            bind(profiles?.getProfile(dialog.peer))
        }
    }
}
