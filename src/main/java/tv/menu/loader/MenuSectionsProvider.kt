/*
 * Loads one page of menu sections, given by offset and count, through a new GroupIdsSource per
 * call.
 */
package tv.menu.loader

import app.groups.feed.GroupIdsSource
import content.ProfileResult
import io.reactivex.rxjava3.core.Single

class MenuSectionsProvider {

    fun loadSections(offset: Int, count: Int): Single<ProfileResult> =
        GroupIdsSource(offset, count).loadUserIds()
}
