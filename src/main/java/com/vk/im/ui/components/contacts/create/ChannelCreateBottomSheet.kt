/*
 * Supplies the channel title, subtitle and button strings to the shared create-contacts sheet,
 * whose Builder inflates the common layout and returns a ChannelCreateBottomSheet.
 */
package com.vk.im.ui.components.contacts.create

import android.content.Context
import app.resources.StringIds

class ChannelCreateBottomSheet : CreateContactsBottomSheet() {
    override val titleRes = StringIds.channelCreateTitle
    override val subtitleRes = StringIds.channelCreateSubtitle
    override val buttonTextRes = StringIds.channelCreateButton

    class Builder(context: Context) : CreateContactsBottomSheet.Builder(context) {

        override fun createSheet(): ChannelCreateBottomSheet = ChannelCreateBottomSheet()
    }
}
