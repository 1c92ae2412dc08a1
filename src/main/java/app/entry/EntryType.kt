/*
 * Base for entries that each carry an integer type code, which is 0 unless a subclass passes
 * another. The companion copies eight codes from EntryViewTypes into private fields when it is
 * initialized. It exposes each code through a getter. Subclasses pass either one of these getters'
 * values, a literal such as 3 or 4, or a code chosen by their caller.
 */
package app.entry

import app.ui.EntryViewTypes

open class EntryType(val type: Int = 0) {
    companion object {
        private val TYPE_GAMES = EntryViewTypes.games
        private val TYPE_MINI_APPS = EntryViewTypes.miniApps
        private val TYPE_STORIES = EntryViewTypes.stories
        private val TYPE_SEARCH = EntryViewTypes.search
        private val TYPE_CARD = EntryViewTypes.card
        private val TYPE_NOTIFICATION = EntryViewTypes.notification
        private val TYPE_MENU = EntryViewTypes.menu
        private val TYPE_FEED = EntryViewTypes.feed
        fun getTypeStories(): Int {
            return TYPE_STORIES
        }

        fun getTypeMiniApps(): Int {
            return TYPE_MINI_APPS
        }

        fun getTypeMenu(): Int {
            return TYPE_MENU
        }

        fun getTypeGames(): Int {
            return TYPE_GAMES
        }

        fun getTypeCard(): Int {
            return TYPE_CARD
        }

        fun getTypeNotification(): Int {
            return TYPE_NOTIFICATION
        }

        fun getTypeSearch(): Int {
            return TYPE_SEARCH
        }

        fun getTypeFeed(): Int {
            return TYPE_FEED
        }
    }
}
