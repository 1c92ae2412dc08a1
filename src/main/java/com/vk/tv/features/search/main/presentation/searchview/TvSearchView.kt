package com.vk.tv.features.search.main.presentation.searchview

/**
 * The search screen's view, as its focus listeners name it: the line of results that is scrolled
 * to the top when a row gets focus.
 */
object TvSearchView {

    /** The results line at the top; the rows' listeners pick it by index (entries order). */
    enum class ScrollPosition {
        FirstLine,
        SecondLine,
        ThirdLine,
    }
}
