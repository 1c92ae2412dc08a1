/*
 * Search result item built from a peer entity, adding nothing to its base class.
 */
package com.vk.im.ui.components.msg_search.list

import entities.PeerEntity

internal class ProfileItem2(peer: PeerEntity) : SearchResultItem(peer)
