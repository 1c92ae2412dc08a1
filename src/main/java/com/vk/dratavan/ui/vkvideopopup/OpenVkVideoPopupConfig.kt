package com.vk.dratavan.ui.vkvideopopup

import com.google.gson.annotations.SerializedName as c_2
import appstore.AppStoreLinks

/**
 * The first five properties are private and keyed by annotation; the last three are public,
 * nullable and carry no key.
 */
data class OpenVkVideoPopupConfig(
    @c_2("show_interval")
    private val showInterval: Long,
    @c_2("show_interval_after_close")
    private val showIntervalAfterClose: Long,
    @c_2("text_popup")
    private val textPopup: String,
    @c_2("show_with_standalone_installed")
    private val showWithStandaloneInstalled: Boolean = false,
    @c_2("link")
    private val link: String,
    val imageLink: String? = null,
    val actionText: String? = null,
    val appStoreLinks: AppStoreLinks? = null
)
