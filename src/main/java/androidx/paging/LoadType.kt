/*
 * Public enum naming three load kinds: REFRESH, PREPEND and APPEND.
 */
package androidx.paging

public enum class LoadType {
  REFRESH,

  PREPEND,

  APPEND
}
