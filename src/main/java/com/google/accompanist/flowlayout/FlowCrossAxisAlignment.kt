package com.google.accompanist.flowlayout

/**
 * The cross axis alignment strategy to use for itemAlignment in a [FlowRow] or [FlowColumn].
 */
enum class FlowCrossAxisAlignment {

    /**
     * Place items such that their center is in the middle of the line.
     */
    Center,

    /**
     * Place items such that their start edge is aligned to the start edge of the line in
     * Ltr or the end edge of the line in Rtl.
     */
    Start,

    /**
     * Place items such that their end edge is aligned to the end edge of the line in
     * Ltr or the start edge of the line in Rtl.
     */
    End
}
