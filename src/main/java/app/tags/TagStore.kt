package app.tags

class TagStore {

    fun addTags(tags: Iterable<Tag>) {
        TODO()
    }

    fun getTag(id: Int): Tag {
        return TODO()
    }
}
