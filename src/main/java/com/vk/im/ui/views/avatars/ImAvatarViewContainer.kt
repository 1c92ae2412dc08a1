package com.vk.im.ui.views.avatars

import android.content.Context
import android.util.AttributeSet
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.dialogs.Dialog

/**
 * The avatar of the message-search rows, bound to a dialog or to a profile.
 */
class ImAvatarViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImAvatarView(context, attrs, defStyleAttr) {

    fun bind(dialog: Dialog, info: ProfilesSimpleInfo?) = bindDialog(dialog, info)
}
