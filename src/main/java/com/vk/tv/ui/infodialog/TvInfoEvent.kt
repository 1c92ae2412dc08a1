/*
 * One-shot events the info dialog emits for its parent to handle.
 */
package com.vk.tv.ui.infodialog

sealed interface TvInfoEvent {
    class OpenLinkEvent(footer: String?) : TvInfoEvent
    class ShareEvent(footer: String?) : TvInfoEvent
}
