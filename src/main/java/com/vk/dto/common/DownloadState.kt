/*
 * Gives each download state a numeric id.
 */
package com.vk.dto.common

enum class DownloadState(val id: Int) {
    DOWNLOADED(0),
    DOWNLOADING(1),
    DOWNLOAD_REQUIRED(2);

    companion object {
        /**
         * Any id other than 0, 1 or 2 throws NoSuchElementException.
         */
        fun fromId(id: Int): DownloadState = values().first { it.id == id }
    }
}
