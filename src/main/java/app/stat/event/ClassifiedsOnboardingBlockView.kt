package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * ownerId is required, and equality and hashing compare only ownerId.
 */
data class ClassifiedsOnboardingBlockView(
    @c_2("owner_id")
    private var ownerId: Long
) {
    override fun toString() = "TypeClassifiedsOnboardingBlockView(ownerId=$ownerId)"
}
