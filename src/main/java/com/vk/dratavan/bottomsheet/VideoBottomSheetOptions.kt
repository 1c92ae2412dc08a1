package com.vk.dratavan.bottomsheet

/**
 * The options of a video's bottom sheet menu; an action's option id is its ordinal.
 */
enum class VideoBottomSheetOptions {
    FAVE,
    UNFAVE,
    DOWNLOAD,
    ADD,
    REMOVE,
    COPY_LINK,
    SHARE,
    ADD_TO_PLAYLIST,
    REMOVE_FROM_PLAYLIST,
    GO_TO_ARTIST
}
