package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

data class ClassifiedsOpenCommunityItem(
    @c_2("owner_id")
    private var ownerId: Long
) {
    /**
     * The printed label is TypeClassifiedsOpenCommunityViewItem, not the class name.
     */
    override fun toString() = "TypeClassifiedsOpenCommunityViewItem(ownerId=$ownerId)"
}
