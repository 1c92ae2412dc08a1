/*
 * Contract every stat event meets: an urgency flag and a store-immediately flag.
 */
package app.stat.event2

interface StatEvent {

    val isUrgent: Boolean

    val storeImmediately: Boolean
}
