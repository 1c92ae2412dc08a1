/*
 * Contact list sort orders, each carrying a distinct fixed integer id from 0 to 3.
 */
package com.vk.im.ui.components.contacts

enum class SortOrder(val id: Int) {
    BY_ONLINE(0),
    BY_HINTS(1),
    BY_NAME(2),
    BY_CONTACT_NAME(3),
}
