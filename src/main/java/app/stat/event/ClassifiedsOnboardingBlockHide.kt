package app.stat.event

import com.google.gson.annotations.SerializedName as c_2

/**
 * ownerId has no default, so every instance must be given one.
 */
data class ClassifiedsOnboardingBlockHide(
    @c_2("owner_id")
    private var ownerId: Long
) {
    override fun toString() = "TypeClassifiedsOnboardingBlockHide(ownerId=$ownerId)"
}
