/*
 * Closed set of option shapes: none, hidden, a labeled entry with a description and selection, a
 * toggle value with an enabled flag, or plain text.
 */
package app.tv.timeline

sealed interface TvOption {
    object TvOptionNone :
        TvOption
    class TvOptionLabeled(
        val label: String,
        val description: String,
        val selected: Boolean
    ) : TvOption

    class TvOptionToggle(
        val value: String,
        val enabled: Boolean
    ) : TvOption

    object TvOptionHidden :
        TvOption

    class TvOptionText(
        val text: String
    ) : TvOption
}
