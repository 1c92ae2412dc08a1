/*
 * Pairs a list of integer ids with a map from id to label.
 */
package tv.model.util

class IndexedLabels(
    val ids: List<Int>,
    val labels: Map<Int, String>,
)
