/*
 * Groups a three-stop gradient with foreground and background color sets into named palettes kept
 * as companion constants. Each hex string goes through parseRgb when the companion is first
 * initialized, so all twelve palettes are built together. That is 108 parses, and one bad string
 * would throw during that initialization. The palettes hold plain FloatArrays, which stay mutable,
 * so writing into one changes that color for every user of the shared constant.
 */
package app.gradients

class GradientPalette(
    val gradient: ColorTriple,
    val foreground: ColorSet,
    val background: ColorSet,
) {
    companion object {
        /**
         * The gradient's start and mid stops are equal, as in most palettes here, so only the end
         * differs.
         */
        val DEFAULT_BLUE = GradientPalette(
            gradient = ColorTriple(
                startHex = "#1C2EE4",
                midHex = "#1C2EE4",
                endHex = "#298EFD"
            ),
            foreground = ColorSet(
                topHex = "#F085F0",
                midHex = "#F724F7",
                bottomHex = "#C3FFEF"
            ),
            background = ColorSet(
                topHex = "#FE5BEC",
                midHex = "#D616C0",
                bottomHex = "#DCC1EF"
            ),
        )

        /**
         * Shares its gradient and foreground with DEFAULT_BLUE and differs only in the background,
         * whose mid and bottom are equal.
         */
        val BLUE_LIGHT = GradientPalette(
            gradient = ColorTriple(
                startHex = "#1C2EE4",
                midHex = "#1C2EE4",
                endHex = "#298EFD"
            ),
            foreground = ColorSet(
                topHex = "#F085F0",
                midHex = "#F724F7",
                bottomHex = "#C3FFEF"
            ),
            background = ColorSet(
                topHex = "#0249EA",
                midHex = "#6BB7FF",
                bottomHex = "#6BB7FF"
            ),
        )

        /**
         * The foreground ends on #FFFFFF, a value no other palette here uses.
         */
        val PINK = GradientPalette(
            gradient = ColorTriple(
                startHex = "#F750AA",
                midHex = "#F750AA",
                endHex = "#EA5DA9"
            ),
            foreground = ColorSet(
                topHex = "#F453A3",
                midHex = "#E73E97",
                bottomHex = "#FFFFFF"
            ),
            background = ColorSet(
                topHex = "#E53693",
                midHex = "#EB63AC",
                bottomHex = "#FFCEEE"
            ),
        )

        /**
         * The foreground mid reuses the gradient start, #FF8D50.
         */
        val ORANGE = GradientPalette(
            gradient = ColorTriple(
                startHex = "#FF8D50",
                midHex = "#FF8D50",
                endHex = "#F4BD10"
            ),
            foreground = ColorSet(
                topHex = "#EFA74D",
                midHex = "#FF8D50",
                bottomHex = "#FCFFC3"
            ),
            background = ColorSet(
                topHex = "#FD3B29",
                midHex = "#FB8C20",
                bottomHex = "#F9FBB7"
            )
        )

        /**
         * As in ORANGE, the foreground mid reuses the gradient start, here #FD6F22.
         */
        val AMBER = GradientPalette(
            gradient = ColorTriple(
                startHex = "#FD6F22",
                midHex = "#FD6F22",
                endHex = "#FDCA29"
            ),
            foreground = ColorSet(
                topHex = "#FFA322",
                midHex = "#FD6F22",
                bottomHex = "#FFFDC3"
            ),
            background = ColorSet(
                topHex = "#FD6F21",
                midHex = "#FB9020",
                bottomHex = "#FBFFCD"
            )
        )

        /**
         * The foreground mid repeats the gradient start #2704B9, and the background top #6BB7FF
         * also appears in BLUE_LIGHT's background.
         */
        val INDIGO = GradientPalette(
            gradient = ColorTriple(
                startHex = "#2704B9",
                midHex = "#2704B9",
                endHex = "#295DFD"
            ),
            foreground = ColorSet(
                topHex = "#2970FD",
                midHex = "#2704B9",
                bottomHex = "#53E6FF"
            ),
            background = ColorSet(
                topHex = "#6BB7FF",
                midHex = "#039FD8",
                bottomHex = "#B7DEFB"
            )
        )

        /**
         * The foreground reverses the gradient's two colors: its top is the gradient end and its
         * mid is the gradient start.
         */
        val PURPLE = GradientPalette(
            gradient = ColorTriple(
                startHex = "#974EB4",
                midHex = "#974EB4",
                endHex = "#C779E1"
            ),
            foreground = ColorSet(
                topHex = "#C779E1",
                midHex = "#974EB4",
                bottomHex = "#DDC3FF"
            ),
            background = ColorSet(
                topHex = "#B86EE6",
                midHex = "#6F3B8E",
                bottomHex = "#BF93E0"
            )
        )

        /**
         * This is one of two palettes whose gradient start and mid differ, and its background top
         * and mid are equal.
         */
        val SKY = GradientPalette(
            gradient = ColorTriple(
                startHex = "#0481FF",
                midHex = "#7CBDF9",
                endHex = "#238AE2"
            ),
            foreground = ColorSet(
                topHex = "#0481FF",
                midHex = "#47C3E7",
                bottomHex = "#93CCE9",
            ),
            background = ColorSet(
                topHex = "#105EEC",
                midHex = "#105EEC",
                bottomHex = "#29ADFF",
            )
        )

        /**
         * The gradient start and mid differ slightly, and the foreground top and mid repeat
         * BLUE_LIGHT's background top and mid.
         */
        val MAGENTA = GradientPalette(
            gradient = ColorTriple(
                startHex = "#DD10B5",
                midHex = "#D912AD",
                endHex = "#EF4EEF"
            ),
            foreground = ColorSet(
                topHex = "#0249EA",
                midHex = "#6BB7FF",
                bottomHex = "#78BEDB"
            ),
            background = ColorSet(
                topHex = "#CE1297",
                midHex = "#FF33D8",
                bottomHex = "#FE93F2"
            )
        )

        /**
         * The foreground mid repeats the gradient start #00B8C8.
         */
        val TEAL = GradientPalette(
            gradient = ColorTriple(
                startHex = "#00B8C8",
                midHex = "#00B8C8",
                endHex = "#88F6FF"
            ),
            foreground = ColorSet(
                topHex = "#008A96",
                midHex = "#00B8C8",
                bottomHex = "#C3FFEF"
            ),
            background = ColorSet(
                topHex = "#0094A1",
                midHex = "#66D5DD",
                bottomHex = "#B1F9FF"
            )
        )

        /**
         * Foreground and background share top and mid and differ only in bottom; both tops equal
         * the gradient start.
         */
        val VIOLET = GradientPalette(
            gradient = ColorTriple(
                startHex = "#981FC7",
                midHex = "#981FC7",
                endHex = "#FF5DFE"
            ),
            foreground = ColorSet(
                topHex = "#981FC7",
                midHex = "#FF5AFE",
                bottomHex = "#FFA5FF"
            ),
            background = ColorSet(
                topHex = "#981FC7",
                midHex = "#FF5AFE",
                bottomHex = "#FFB4FF"
            )
        )

        /**
         * The foreground top repeats the gradient start #3CBE4B.
         */
        val GREEN = GradientPalette(
            gradient = ColorTriple(
                startHex = "#3CBE4B",
                midHex = "#3CBE4B",
                endHex = "#8BEE86"
            ),
            foreground = ColorSet(
                topHex = "#3CBE4B",
                midHex = "#88E683",
                bottomHex = "#BFFFC6"
            ),
            background = ColorSet(
                topHex = "#24BF35",
                midHex = "#6BD06B",
                bottomHex = "#CCFFC9"
            )
        )
    }
}
