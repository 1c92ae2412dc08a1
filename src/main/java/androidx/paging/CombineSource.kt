/*
 * Declares three tags, INITIAL, RECEIVER and OTHER, with no behavior.
 */
package androidx.paging

internal enum class CombineSource {
  INITIAL,
  RECEIVER,
  OTHER,
}
