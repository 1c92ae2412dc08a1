/*
 * Item with a single owner_id, which defaults to 0 rather than null.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsNewPostOnboardingClickItem(
    @SerializedName("owner_id")
    private var ownerId: Long = 0L
)
