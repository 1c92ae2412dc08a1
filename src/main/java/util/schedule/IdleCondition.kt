/*
 * A condition that must hold before an idle pass runs a pending task.
 */
package util.schedule

fun interface IdleCondition {
    fun isSatisfied(): Boolean
}
