/*
 * Disables its TextFormatter when the sticker callback reports a selection, and enables it again
 * on dismissal.
 */
package app.community

import app.sticker.cache.StickerCallback

class CommunityToggle : StickerCallback
{

    val toggle = TextFormatter()

    override fun onSelected()
    {

        toggle.setEnabled(false)


    }

    override fun onDismissed()
    {

        toggle.setEnabled(true)


    }
}
