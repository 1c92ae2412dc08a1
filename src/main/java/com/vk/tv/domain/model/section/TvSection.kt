/*
 * Sealed base for section models. Each section has an id, a title and a Type, and is Parcelable.
 * Because the interface is sealed, its direct subtypes must sit in this same module and package,
 * as the auth, block, clicked and contents sections here do.
 */
package com.vk.tv.domain.model.section

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface TvSection : Parcelable {

    val id: String

    val type: Type

    val title: String

    /**
     * Parceled through the Parcelize plugin. TvBlockSection instead writes a constant's name and
     * looks it up with valueOf, so renaming constants here affects its parcels.
     */
    @Parcelize
    enum class Type : Parcelable {
        DEFAULT,
        SEARCH,
        TRENDS,
        SPORT,
        LIVES,
        MOVIE,
        SERIAL,
        CLIPS,
        CYBERSPORT,
        SUBSCRIBES,
        SUBSCRIBES_ALL,
        SUBSCRIBES_ITEM,
        SHOW,
        KIDS,
        WATCH_HISTORY,
        MORE,
        MY,
        MY_LIKED,
        MY_BOOKMARKS,
        MY_ADDED,
        MY_UPLOADED,
        MY_LIVES,
        MY_RECORDED,
        MY_PLAYLISTS,
        AUTH,
        SETTING,
        SETTING_AGREEMENT,
        SETTING_ABOUT,
        LOAD_MORE,
        LOADING,
        TO_TOP,
        INLINED_GROUP,
        TITLE,
        BANNERS,
        CATALOG_FILTERS,
        INLINE_GROUPS,
        INTERACTIVE,
        MUSICAL,
        MY_SHOW_ALL,
        MY_VIDEOS,
        NEW_YEAR,
        POLITICS,
        POPULAR_TRENDS,
        SETTINGS_MAIN,
        SETTING_DEBUG,
        SETTING_UPDATE,
        SPECIAL_PROJECT,
        SUBSCRIBES_PLAYLISTS,
        SUBSCRIBES_ROOT,
        TELEVISION,
        WATCH_LATER
    }
}
