/*
 * Empty type; the actions controller gets its default from ScopeDefaults.
 */
package com.vk.im.ui.components.dialogs_list

class DialogsListPlaceholder
