/*
 * Lazily creates one process-wide ThemeTimetablePrefs on the first access of prefs.
 */
package app.theme3

object ThemeTimetableHolder {
    val prefs: ThemeTimetablePrefs by lazy { ThemeTimetablePrefs() }
}
