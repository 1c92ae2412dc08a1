/*
 * Holds a start and an end Long, with no ordering check between them.
 */
package stat.appstart

class TimeRange(val start: Long, val end: Long)
