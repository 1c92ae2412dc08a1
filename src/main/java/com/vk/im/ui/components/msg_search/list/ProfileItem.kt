/*
 * Search-list row wrapping a peer entity shown as a profile.
 */
package com.vk.im.ui.components.msg_search.list

import entities.PeerEntity

class ProfileItem(
    val profile: PeerEntity
) : MsgSearchItem
