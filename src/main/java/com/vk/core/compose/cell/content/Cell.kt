package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The parts of a cell: each part draws itself into the cell's row, [Left] before the middle
 * ([CellContent]) and [Right] after it. The nested types name the slots a part may fill; their
 * companions carry the `remember` factories.
 */
interface Cell {

    @Composable
    fun RowScope.Content(modifier: Modifier)

    /** The left part: a main element, with an optional addon drawn before it. */
    interface Left : Cell {

        /** The main left element. */
        interface Main : Cell {
            enum class Size { Small, Medium, Large }

            interface Icon : Main {
                companion object
            }
        }

        /** An element drawn before the main one. */
        interface LeftAddon : Cell {
            interface LeftExtraClose : LeftAddon {
                companion object
            }

            interface LeftExtraPair : LeftAddon {
                companion object
            }
        }

        /** The interactive addons: a check or an icon. */
        interface Addon : LeftAddon {
            interface Check : Addon {
                companion object
            }

            interface Icon : Addon {
                companion object
            }
        }

        companion object LeftFactory
    }

    /** The right part: action, second element, extra action, chevron and item, in this order. */
    interface Right : Cell {

        interface RightAction : Cell {
            interface RightActionDetail : RightAction {
                companion object
            }

            interface RightActionSwitch : RightAction {
                companion object
            }
        }

        interface Action : RightAction {
            interface Badge : Action {
                companion object
            }

            interface Counter : Action {
                companion object
            }
        }

        interface RightSecond : Cell

        interface Addon : RightSecond {
            interface Icon : Addon {
                companion object
            }
        }

        interface ExtraAction : Cell {
            interface Check : ExtraAction {
                companion object
            }

            interface Dropdown : ExtraAction {
                enum class Mode { Secondary }

                companion object
            }

            interface More : ExtraAction {
                companion object
            }
        }

        interface RightChevron : Cell {
            companion object RightChevronFactory
        }

        interface RightItem : Cell

        interface RightReorder : RightItem {
            companion object
        }

        interface Extra : Cell {
            interface Pair : Extra {
                companion object
            }
        }

        companion object
    }
}

/**
 * The parts of a rich cell, drawn into the cell's row like [Cell]'s.
 */
interface RichCell {

    @Composable
    fun RowScope.Content(modifier: Modifier)

    interface Extra : RichCell {
        interface Check : Extra {
            companion object
        }

        interface Chevron : Extra {
            companion object
        }
    }

    interface RichLeftExtraPairContent : RichCell {
        companion object
    }
}
