package com.google.accompanist.flowlayout

/**
 * Defines the size mode when allocating sizes to children in:
 * - main axis spacers that have a Weight modifier in a multi line FlowRow
 * - cross axis space in a FlowColumn given a parent incoming constraints with hasFixedHeight false
 * - cross axis space in a FlowRow given a parent incoming constraints with hasFixedWidth false
 */
enum class SizeMode {
    /**
     * Set the lineMainAxisSize (in a [FlowRow]) or lineCrossAxisSize (in a [FlowColumn]) to wraps
     * around the size of the largest sequence of elements in the flow line.
     */
    Wrap,

    /**
     * Set the lineMainAxisSize (in a [FlowRow]) or lineCrossAxisSize (in a [FlowColumn]) to the
     * maximumPossibleSize specified by the parent constraints.
     */
    Expand
}
