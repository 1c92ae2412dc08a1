/*
 * Like-bait settings; DEFAULT is off but still carries chance 0.11 and animation type 1.
 */
package app.clips

data class ClipsLikeBaitConfig(
    val isOn: Boolean,
    val chance: Double,
    val animationType: Int
) {

    companion object {
        val DEFAULT = ClipsLikeBaitConfig(
            isOn = false,
            chance = .11,
            animationType = 1
        )
    }

}
