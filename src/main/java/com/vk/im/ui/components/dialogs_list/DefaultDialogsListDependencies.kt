package com.vk.im.ui.components.dialogs_list

/**
 * The dependencies of the dialogs list when its screen passes none.
 */
class DefaultDialogsListDependencies : DialogsListDependencies
