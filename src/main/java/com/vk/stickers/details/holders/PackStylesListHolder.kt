package com.vk.stickers.details.holders

/** The row of a pack's styles; [State] is what the row shows. */
class PackStylesListHolder {
    enum class State { UNDEFINED, LOADING, DATA, ERROR }
}
