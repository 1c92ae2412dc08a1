/*
 * Holds one link store, the emoji manager instance, a playback callback and a default link
 * listener, created fresh with each AppServices; DefaultListener adds nothing to LinkListener.
 */
package app.services

import com.vk.emoji.EmojiManager
import links.LinkListener
import links.LinkTypes
import links.PlaybackCallback

class AppServices {
    val store: LinkTypes = LinkTypes()
    val emojiManager: EmojiManager = EmojiManager.getInstance()
    val sessionHolder: PlaybackCallback = PlaybackCallback()
    val defaultListener: DefaultListener = DefaultListener()

    class DefaultListener : LinkListener
}
