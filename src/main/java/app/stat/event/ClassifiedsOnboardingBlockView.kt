/*
 * Wraps a required owner id that Gson serializes under the owner_id key.
 */
package app.stat.event

import com.google.gson.annotations.SerializedName

data class ClassifiedsOnboardingBlockView(
    @SerializedName("owner_id")
    private var ownerId: Long
) {
    override fun toString() = "TypeClassifiedsOnboardingBlockView(ownerId=$ownerId)"
}
