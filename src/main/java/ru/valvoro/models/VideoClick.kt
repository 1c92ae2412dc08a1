/*
 * Turns a click element into a typed Uri, taking the type from the tag name; an unknown tag or
 * empty text gives null.
 */
package ru.valvoro.models

import android.net.Uri
import org.xmlpull.v1.XmlPullParser

class VideoClick(
    val clickType: ClickType,
    val uri: Uri,
) {
    enum class ClickType {
        through, tracking, custom, nonlinearthrough;
    }

    companion object {
        fun parse(parser: XmlPullParser): VideoClick? {
            val tag = parser.name
            // The expected name is the current tag's own name, so any start tag passes.
            parser.require(XmlPullParser.START_TAG, null, tag)
            val uri = AdData.readText(parser).trim().toString()
            // For example, ClickThrough becomes through, NonLinearClickThrough becomes
            // nonlinearthrough and ClickTracking becomes tracking.
            val clickTypeName = tag.replace("Click", "").lowercase()

            val clickType = try {
                ClickType.valueOf(clickTypeName)
            } catch (e: Exception) {
                null
            }

            if (clickType != null && uri.isNotEmpty()) {
                return VideoClick(clickType, Uri.parse(uri))
            }

            return null
        }
    }
}
