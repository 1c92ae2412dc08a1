package ru.valvoro.models

import org.xmlpull.v1.XmlPullParser

/**
 * The ad data read from a VAST document.
 */
class AdData {

    companion object {
        /**
         * The text of the element the parser is on (CDATA included), leaving the parser on its end
         * tag; an element with no text gives "".
         */
        fun readText(parser: XmlPullParser): String {
            var result = ""
            if (parser.next() == XmlPullParser.TEXT) {
                result = parser.text
                parser.nextTag()
            }
            return result
        }
    }
}
