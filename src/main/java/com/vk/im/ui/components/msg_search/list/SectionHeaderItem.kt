/*
 * List entry for a section, identified by key and titled.
 */
package com.vk.im.ui.components.msg_search.list

class SectionHeaderItem(
    val sectionKey: Long,
    val sectionTitle: String
) : MsgSearchItem
