/*
 * Groups three non-null caption strings: title, subtitle and footer.
 */
package app.tv.timeline

class TvCaptionSet(
    val title: String,
    val subtitle: String,
    val footer: String
)
