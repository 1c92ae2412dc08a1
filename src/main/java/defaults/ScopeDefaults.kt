package defaults

import com.vk.im.ui.components.dialogs_list.DialogsListPlaceholder

/**
 * The defaults the dialogs list screens fall back to when they are given none.
 */
object ScopeDefaults {
    fun get(): ScopeDefaults = this

    fun dialogsListPlaceholder(): DialogsListPlaceholder = DialogsListPlaceholder()
}
