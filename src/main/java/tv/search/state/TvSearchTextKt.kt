/*
 * Negates isEmpty, so only the query text counts and the cursor never does.
 */
package tv.search.state

internal fun TvSearchText.isNotEmpty(): Boolean = !this.isEmpty()
