/*
 * Declares the events an identity screen reports: label changes, edits and deletions, a loaded
 * label list, and a chosen card. IdentityCallbackHandler implements it and IdentityView extends
 * it.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityLabel

interface IdentityCallbacks {

    fun onLabelChanged(label: WebIdentityLabel?, newLabel: String, fieldMask: Int, fieldMaskNew: Int, platform: String, labelMask: Int)

    fun onLabelsLoaded(hasDefaultLabel: String, labels: ArrayList<WebIdentityLabel>)

    fun onCardSelected(card: WebIdentityCard?)

    fun onLabelEdited(label: WebIdentityLabel?, newEditedLabel: String, fieldMask: Int)

    fun onLabelDeleted(label: WebIdentityLabel?, deletedLabel: String?, fieldMask: Int)

}
