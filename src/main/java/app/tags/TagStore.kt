/*
 * Store for Tag values, with bulk add and lookup by integer id.
 */
package app.tags

import app.base.Tag

class TagStore {

    fun addTags(tags: Iterable<Tag>) {
        TODO()
    }

    fun getTag(id: Int): Tag {
        return TODO()
    }
}
