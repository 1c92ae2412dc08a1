package com.vk.stickers.popup

/** Shows and hides the loading state of a popup sticker while its animation loads. */
interface PopupLoadingCallback {
    fun showLoading()

    fun hideLoading()
}
