/*
 * Turns one Tracking element into an event type and a URL, returning null instead of throwing when
 * the event attribute is absent or unknown, or when the trimmed text is empty.
 */
package ru.valvoro.models

import org.xmlpull.v1.XmlPullParser

class TrackingEvent(
    var eventType: EventType,
    var url: String,
) {
    enum class EventType {
        creativeView, start, first, firstQuartile, midpoint, thirdQuartile, complete,
        mute, unmute, pause, rewind, resume, fullscreen, expand, collapse, acceptInvitation,
        acceptInvitationLinear, close, skip, progress, closeLinear, exitFullscreen, clickTracking;
    }

    companion object {
        fun parse(parser: XmlPullParser): TrackingEvent? {
            parser.require(XmlPullParser.START_TAG, null, "Tracking")
            val tag = parser.getAttributeValue(null, "event")
            val url = AdData.readText(parser).trim().toString()

            // valueOf is case-sensitive, so "firstQuartile" matches but "FirstQuartile" yields
            // null.
            val eventType = try {
                tag?.let { EventType.valueOf(tag) }
            } catch (e: Exception) {
                null
            }

            if (eventType != null && url.isNotEmpty()) {
                return TrackingEvent(eventType, url)
            }

            return null
        }
    }
}
