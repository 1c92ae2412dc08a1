/*
 * A singleton JobState whose only behavior is that toString returns Active.
 */
package kotlinx.coroutines

object ActiveState : JobState {

    override fun toString() = "Active"
}
