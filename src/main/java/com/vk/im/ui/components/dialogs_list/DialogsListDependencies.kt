/*
 * Marker interface for dialogs list dependencies; it declares no members.
 */
package com.vk.im.ui.components.dialogs_list

interface DialogsListDependencies
