package com.vk.im.ui.components.msg_search

/**
 * Where a message search looks: everywhere, in one dialog, or the default of the screen.
 */
sealed class SearchScope {
    object Global : SearchScope()

    object Dialog2 : SearchScope()

    object Default : SearchScope()
}
