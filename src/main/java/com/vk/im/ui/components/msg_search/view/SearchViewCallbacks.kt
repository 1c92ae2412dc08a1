package com.vk.im.ui.components.msg_search.view

import app.entity.UserBase
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.SearchMode
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.ui.components.msg_search.analytics.ImSearchAnalytics
import com.vk.im.ui.components.msg_search.analytics.ImSearchItemLoggingInfo

/**
 * An interface to listen to various search view events
 *
 */
interface SearchViewCallbacks {
    /**
     * Whether the dialog should be highlighted/selected
     *
     * @param dialog dialog to check
     * @return true if the dialog should be selected
     */
    fun isDialogSelected(dialog: Dialog): Boolean

    /**
     * Whether the dialog should be visible in the search results
     *
     * @param dialog to check
     *
     * @return true if the dialog should be shown
     */
    fun isDialogVisible(dialog: Dialog): Boolean

    /**
     * Whether additional search results should be requested
     *
     * @return true if more results should be found
     */
    fun canLoadMore(): Boolean

    /**
     * Whether or not search is active and results are shown
     *
     * @return whether or not search is active
     */
    fun isSearchActive(): Boolean

    /**
     * Called if the search text is empty and search has been cleared
     *
     */
    fun onSearchCleared()

    /**
     * Called on user's search query change
     *
     * @param query search query
     * @param mode search mode
     */
    fun onQueryChanged(query: CharSequence, mode: SearchMode)

    /**
     * Called if search results should be updated
     *
     * @param queryId id of this search
     * @param mode search mode
     * @param offset offset for pagination
     */
    fun onSearchRequested(queryId: Any, mode: SearchMode, offset: Int)

    /**
     * User has clicked on a dialog
     *
     * @param dialog dialog that has been clicked
     * @param dialogIndex index of this dialog in the displayed list
     * @param sectionIndex index of the section at the moment of clicking
     */
    fun onDialogClick(dialog: Dialog, dialogIndex: Int, sectionIndex: Int)

    /**
     * User has long tapped on a dialog
     *
     * @param dialog dialog that has been clicked
     * @param dialogIndex index of this dialog in the displayed list
     * @param sectionIndex index of the section at the moment of clicking
     */
    fun onDialogLongClick(dialog: Dialog, dialogIndex: Int, sectionIndex: Int)

    /**
     * User wants to open a dialog
     *
     * @param dialog dialog to open
     * @param profiles additional profiles info section
     * @param msgId message id
     * @param loggingInfo search logging info
     */
    fun onDialogOpen(dialog: Dialog, profiles: ProfilesSimpleInfo, msgId: Int, loggingInfo: ImSearchItemLoggingInfo?)

    /**
     * Opens a chat with the profile that has been clicked
     *
     * @param profile which profile was clicked
     * @param loggingInfo search logging info of the profile
     */
    fun openChat(profile: UserBase, loggingInfo: ImSearchItemLoggingInfo? = null)

    /**
     * User wants to create contact for the [phone] number that has been searched for
     *
     * @param phone phone to create contact for
     */
    fun onCreateContactClick(phone: String)

    /**
     * User wants to search via contacts using [phone] number
     *
     * @param phone phone to search via contacts
     */
    fun onFakeContactClick(phone: String)

    /**
     * Called if search failed but UI is still displayed
     *
     */
    fun onRetry()

    /**
     * Called to hide search UI
     *
     * @param reason why search UI should be hidden
     * @param animated whether or not the search UI should be hidden with animation
     */
    fun hideSearch(reason: HideReason, animated: Boolean)

    /**
     * Called to track search item click for analytics
     *
     * @param action ui event
     * @param info search data that is associated with the item
     */
    fun trackClick(action: ImSearchAnalytics.ClickAction, info: ImSearchItemLoggingInfo)
}
