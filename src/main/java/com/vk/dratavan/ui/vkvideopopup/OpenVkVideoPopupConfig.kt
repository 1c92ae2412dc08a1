/*
 * Popup settings read with Gson: two show intervals, the popup text, a link, a flag for showing
 * when a standalone app is installed, and optional image, action text and store links.
 */
package com.vk.dratavan.ui.vkvideopopup

import com.google.gson.annotations.SerializedName
import appstore.AppStoreLinks

/**
 * The private fields expose no getters outside the class.
 */
data class OpenVkVideoPopupConfig(
    @SerializedName("show_interval")
    private val showInterval: Long,
    @SerializedName("show_interval_after_close")
    private val showIntervalAfterClose: Long,
    @SerializedName("text_popup")
    private val textPopup: String,
    @SerializedName("show_with_standalone_installed")
    private val showWithStandaloneInstalled: Boolean = false,
    @SerializedName("link")
    private val link: String,
    val imageLink: String? = null,
    val actionText: String? = null,
    val appStoreLinks: AppStoreLinks? = null
)
