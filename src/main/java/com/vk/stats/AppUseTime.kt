/*
 * Tracks how long app sections stay open and collects each visit as a JSON event. onSectionOpened
 * stores an open time per Section and notifies that section's listeners. onSectionClosed looks up
 * the stored time, appends an event with the open time, the close time and an optional parent
 * section, then drops the stored time and notifies listeners. The parent comes from
 * parentSectionProvider, which is fed the fragment's entry class from its host activity's
 * navigator. All events build up in one JSONArray.
 */
package com.vk.stats

import com.vk.core.fragments.FragmentImpl
import com.vk.log.L
import app.navigation3.ActivityHost
import org.json.JSONArray
import org.json.JSONObject

object AppUseTime {

    /**
     * Because this is lateinit, resolveParentSection throws if it runs before this is assigned,
     * which happens on any close with a non-null fragment.
     */
    lateinit var parentSectionProvider: com.vk.stats.AppUseTime.ParentSectionProvider

    private val listeners = HashMap<Section, ArrayList<SectionListener>>()

    /**
     * Holds at most one open time per Section, and a second open before a close overwrites the
     * earlier time.
     */
    private val openTimes = HashMap<Section, Long>()
    private var events: JSONArray = JSONArray()

    enum class Section {
        atlas,
        app,
        feed,
        feed_post,
        discover,
        discover_full,
        discover_tabs,
        discover_full_tabs,
        discover_post,
        discover_topics,
        notifications,
        menu,
        friends,
        groups,
        photos,
        audio,
        video,
        games,
        fave,
        docs,
        money_transfers,
        support,
        profile,
        club,
        friends_search,

        // Импорт друзей
        friends_import_address_book,
        friends_import_odnoklassniki,
        friends_import_facebook,
        friends_import_twitter,
        friends_import_google,

        // Поиск
        search_all,
        search_people,
        search_groups,
        search_classifieds,
        search_market,
        search_games,
        search_news,
        search_music,
        search_apps,

        // Stories.
        story_list,
        story_snippet,
        story_profile,
        story_replies_list,
        story_reply_story,
        story_discover,
        story,

        feed_comment,
        discover_comment,
        post_comment,
        post,
        feed_likes,

        apps_catalog,

        // IM
        contacts,
        im,

        settings,
        subscriptions,
        articles_list,
        article_read,
        photo_catalog,
        photo_album,
        photo_catalog_albums,
        notifications_subscribers_feed,
        bug_tracker;
    }

    enum class ParentSection {
        feed, discover, im, notifications, menu, contacts, settings
    }

    fun recordUsage(
        section: Section,
        parentSection: ParentSection?,
        timeOpen: Long,
        timeClose: Long
    ) {
        // Example: feed opened at 1000 and closed at 4000 with parent menu gives target feed,
        // time_open 1000, time_close 4000, parent menu. The parent key is left out when
        // parentSection is null.
        events.put(
            JSONObject()
                .put("target", section.name)
                .put("time_open", timeOpen)
                .put("time_close", timeClose)
                .apply {
                    parentSection?.let {
                        put("parent", it.name)
                    }
                }
        )
    }

    fun resolveParentSection(fragmentImpl: FragmentImpl): ParentSection? {
        // If the host is not an ActivityHost or has no navigator, the class is null, and the
        // provider is still called with it.
        val activity = fragmentImpl.getHostActivity() as? ActivityHost
        val navigator = activity?.navigator
        val currentClass = navigator?.getEntryClass(fragmentImpl)
        return parentSectionProvider.getParentSection(currentClass)
    }

    fun onSectionClosed(section: Section, fragmentImpl: FragmentImpl?) {
        val time = System.currentTimeMillis()

        val parentSection = fragmentImpl?.let {
            resolveParentSection(it)
        }

        // A close with no recorded open records and logs nothing, but the listeners below are
        // still told. Removing the entry keeps a repeated close from recording twice.
        openTimes[section]?.let {
            recordUsage(section, parentSection, it, time)
            openTimes.remove(section)
            L.log("close", section.name, time, parentSection?.name ?: "")
        }

        listeners[section]?.forEach {
            it.onSectionClosed()
        }
    }

    fun onSectionOpened(section: Section, fragmentImpl: FragmentImpl?) {
        val time = System.currentTimeMillis()
        openTimes[section] = time

        // The clock is read again here, so the logged time can differ slightly from the stored
        // one.
        L.log("open", section.name, System.currentTimeMillis())

        listeners[section]?.forEach {
            it.onSectionOpened()
        }
    }

    interface SectionListener {
        fun onSectionClosed()
        fun onSectionOpened()
    }

    interface ParentSectionProvider {
        /**
         * Gets null when the entry class can't be resolved, and still has to return a non-null
         * ParentSection.
         */
        fun getParentSection(fragmentImpl: Class<out FragmentImpl>?): ParentSection
    }
}
