/*
 * Holds one TimetablePrefs, created lazily on first access and shared afterwards.
 */
package app.theme

object TimetableHolder {
    val timetable: TimetablePrefs by lazy { TimetablePrefs() }
}
