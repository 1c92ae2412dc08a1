/*
 * Constructor settings with an optional bait config; DEFAULT is off, with zero duration and no
 * bait config.
 */
package app.clips

data class ClipsConstructorConfig(
    val isOn: Boolean,
    val durationMs: Long,
    val baitConfig: BaitConfig?
) {

    companion object {
        val DEFAULT = ClipsConstructorConfig(
            isOn = false,
            durationMs = 0,
            baitConfig = null
        )
    }

    class BaitConfig

}
