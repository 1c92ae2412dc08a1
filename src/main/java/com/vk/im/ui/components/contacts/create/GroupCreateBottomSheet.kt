/*
 * Supplies the group title, subtitle and button strings to the shared create-contacts sheet, whose
 * Builder inflates the common layout and returns a GroupCreateBottomSheet.
 */
package com.vk.im.ui.components.contacts.create

import android.content.Context
import app.resources.StringIds

class GroupCreateBottomSheet : CreateContactsBottomSheet() {
    override val titleRes = StringIds.groupCreateTitle
    override val subtitleRes = StringIds.groupCreateSubtitle
    override val buttonTextRes = StringIds.groupCreateButton

    class Builder(context: Context) : CreateContactsBottomSheet.Builder(context) {

        override fun createSheet(): GroupCreateBottomSheet = GroupCreateBottomSheet()
    }
}
