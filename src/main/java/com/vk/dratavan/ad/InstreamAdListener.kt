/*
 * Contract for instream ad callbacks: start, success, section loaded and error events.
 */
package com.vk.dratavan.ad

import app.ads.AdData
import com.vk.dto.common.AdSection

interface InstreamAdListener {
    fun onStart()

    fun onSuccess(data: AdData)

    fun onSectionLoaded(section: AdSection)

    fun onError(data: AdData)
}
