/*
 * Marker interface for dialogs list listeners; it declares no members.
 */
package com.vk.im.ui.components.dialogs_list

interface DialogsListListener
