package com.vk.core.compose.component.defaults

/**
 * Represents different types of avatar sources used in the application.
 *
 * This sealed interface is utilized to define various sources of avatar
 * images based on specific use cases such as representing a dialog, a
 * contact profile, or an unknown profile.
 *
 * The implementations of this interface include:
 * - `Dialog`: Represents an avatar source for a dialog.
 * - `ContactProfileSource`: Represents an avatar source for a contact profile.
 * - `UnknownProfileSource`: Represents an avatar source for an unknown profile.
 */
internal sealed interface AvatarSource {

    /**
     * Represents an avatar source for a dialog.
     *
     * @property dialogId The identifier of the dialog.
     */
    @JvmInline
    value class Dialog(val dialogId: Long) : AvatarSource

    /**
     * Represents an avatar source for a contact profile.
     */
    object ContactProfileSource : AvatarSource

    /**
     * Represents an avatar source for an unknown profile.
     */
    object UnknownProfileSource : AvatarSource
}
