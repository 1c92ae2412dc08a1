/*
 * Holds only the nested Type enum, which lists catalog section kinds including NONE.
 */
package com.vk.tv.domain.model.catalog

class TvCatalogSection {

    enum class Type {

        NONE,
        MOVIE,
        SERIAL,
        WATCH_HISTORY,
        MY_LIKED,
        MY_BOOKMARKS,
        MY_ADDED,
        MY_UPLOADED,
        MY_LIVES,
        MY_RECORDED,
        MY_PLAYLIST;

    }

}
