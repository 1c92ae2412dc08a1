/*
 * Declares how a status image popup is shown.
 */
package com.vk.bridges

import android.content.Context
import com.vk.dto.status.StatusImagePopup

/**
 * Интерфейс для показа попапа [StatusImagePopup]
 */
interface StatusImagePopupShower {


    /**
     * Only context and popup are required; customization defaults to allowed and every callback
     * may be null.
     */
    fun show(
        context: Context,
        downloadPopup: StatusImagePopup,
        canCustomize: Boolean = true,
        customizeAction: (() -> Unit)? = null,
        skipShareAction: (() -> Unit)? = null,
        itemSimpleAction: ((Boolean) -> Unit)? = null
    )

}
