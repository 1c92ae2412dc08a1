package live.sollevel.commonui.boxes

/**
 * What a box indicator shows: the progress towards a box, a box ready to open, or a box to get.
 */
public enum class BoxStatus {
  PROGRESS,
  READY,
  GET,
}
