/*
 * Sealed, so a when over AllMembers, OneMember and SeveralMembers needs no else branch; the
 * profile of OneMember starts as null and can be set only inside OneMember.
 */
package com.vk.im.engine.exceptions.chat

import app.entity.UserBase

sealed class ChatInvitationException : Exception() {
    object AllMembers : ChatInvitationException()
    class OneMember protected constructor() : ChatInvitationException() {
        var profile: UserBase? = null
            private set
    }

    object SeveralMembers : ChatInvitationException()
}
