/*
 * Contract for reading a pending launcher icon change as a pair of two names.
 */
package app.launcher

interface LauncherIconSource {
    fun readChange(): Pair<String, String>
}
