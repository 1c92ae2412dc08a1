/*
 * Turns a comma-separated string into an ordered list of attach picker tabs. Each piece is mapped
 * independently through Tab.fromKey.
 */
package com.vk.toggle.data

class AttachPickerTabOrderConfig(
    val tabs: List<Tab>
) {
    enum class Tab {
        UNKNOWN,
        STORIES,
        GALLERY,
        MUSIC,
        SERVICES,
        GIFTS,
        MONEY,
        MAP,
        DOCUMENTS,
        POLL,
        GAMES,
        GRAFFITI,
        PHOTO_VK,
        VIDEO_VK;

        companion object {
            /**
             * Matching is exact and case-sensitive; any unrecognized key yields UNKNOWN instead of
             * throwing, so parsing never fails on bad input.
             */
            fun fromKey(key: String): Tab =
                when (key) {
                    "stories" -> STORIES
                    "photo_vk" -> PHOTO_VK
                    "gallery" -> GALLERY
                    "map" -> MAP
                    "poll" -> POLL
                    "graffiti" -> GRAFFITI
                    "games" -> GAMES
                    "gifts" -> GIFTS
                    "money" -> MONEY
                    "music" -> MUSIC
                    "documents" -> DOCUMENTS
                    "video_vk" -> VIDEO_VK
                    "services" -> SERVICES
                    else -> UNKNOWN
                }
        }
    }

    companion object {
        /**
         * Pieces are not trimmed and duplicates are kept; "stories, gallery,stories" gives
         * [STORIES, UNKNOWN, STORIES] because " gallery" has a leading space, and "" gives
         * [UNKNOWN].
         */
        fun parse(value: String): AttachPickerTabOrderConfig =
            AttachPickerTabOrderConfig(
                tabs = value.split(",").ifEmpty { return@ifEmpty emptyList() }.map(Tab.Companion::fromKey)
            )
    }
}
