/*
 * Declares a factory that builds an AvatarBorder for a given Android context, avatar placement,
 * border type and border state.
 */
package app.avatar.ui

import android.content.Context
import app.avatar.border.AvatarBorder
import com.vk.avatar.api.border.AvatarBorderState
import com.vk.avatar.api.border.AvatarBorderType
import com.vk.profile.avatar.api.VKAvatarPlacement

public interface AvatarBorderFactory {

    fun createAvatarBorder(
        context: Context,
        placement: VKAvatarPlacement,
        type: AvatarBorderType,
        state: AvatarBorderState
    ): AvatarBorder
}
