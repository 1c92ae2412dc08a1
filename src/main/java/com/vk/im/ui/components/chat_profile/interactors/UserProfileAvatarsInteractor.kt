/*
 * Declares an exception type nested inside a class that has no other members.
 */
package com.vk.im.ui.components.chat_profile.interactors

class UserProfileAvatarsInteractor {
    class NoAvatarsException : Exception()
}
