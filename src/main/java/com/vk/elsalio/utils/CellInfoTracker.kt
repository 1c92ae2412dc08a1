/*
 * Tracks at most two serving cells across calls, holding them in primaryCell and secondaryCell,
 * and turns each new batch of platform CellInfo into a list of transitions. updateCells converts
 * inputs through currentCells.toCellInfo2, matches them against the tracked pair with differsFrom,
 * and reports the outcome as asInactive entries for cells that left and asActive entries for cells
 * that arrived. Each result depends on the state that the previous call left behind, so batches
 * must be passed in the order they were observed. activeCells reads the same two fields without
 * changing them.
 */
package com.vk.elsalio.utils

import android.annotation.SuppressLint
import android.telephony.CellInfo
import reef.info.CellInfo2
import com.vk.elsalio.ReefConfig
import com.vk.elsalio.ReefLogger

@SuppressLint("ObsoleteSdkInt")
class CellInfoTracker(
    private val currentCells: ReefNetworkUtil,
    private val logger: ReefLogger,
    private val config: ReefConfig,
) {

    // Tracks up to two cells and returns the ones whose active state changed
    fun updateCells(cells: List<CellInfo>): List<CellInfo2?> = mutableListOf<CellInfo2?>().run {
        // When config.sdkVersion is below 18, or more than two cells arrive, an empty list is
        // returned and primaryCell and secondaryCell keep their previous values.
        if (config.sdkVersion < 18) {
            return@run toList()
        }
        if (cells.size > 2) {
            return@run toList()
        }
        // Empty input closes every tracked cell, primary before secondary, and clears both. This
        // path returns directly, so the s flag is bypassed, and with nothing tracked the list is
        // empty.
        if (cells.isEmpty()) {
            primaryCell?.let { cell ->
                add(cell.asInactive())
                primaryCell = null
            }
            secondaryCell?.let { cell ->
                add(cell.asInactive())
                secondaryCell = null
            }
            return@run toList()
        }

        // Set wherever a transition is reported. If it is still false at the end, the call returns
        // an empty list.
        var s = false

        if (cells.size == 1) {
            val newCell = currentCells.toCellInfo2(cells.first())
            // First cell ever seen, or the first after a clear, becomes primary and is reported
            // active.
            if (primaryCell == null) {
                primaryCell = newCell.copy()
                add(primaryCell?.asActive())
                s = true
            } else if (primaryCell?.differsFrom(newCell) == true) {
                add(primaryCell?.asInactive())
                if (secondaryCell == null) {
                    primaryCell = newCell.copy()
                    add(primaryCell?.asActive())
                } else {
                    // With a secondary tracked, it is promoted to primary and cleared. Only when
                    // it also differs from the new cell is its stale state closed and replaced by a
                    // fresh copy of the new cell.
                    primaryCell = secondaryCell?.copy()
                    secondaryCell = null
                    if (primaryCell?.differsFrom(newCell) == false) {
                        primaryCell = primaryCell?.withCell(currentCells.normalize(cells.first()))
                    } else {
                        add(primaryCell?.asInactive())
                        primaryCell = newCell.copy()
                    }
                    add(primaryCell?.asActive())
                }
                s = true
            } else {
                // Same cell as before, so its data is only refreshed. A tracked secondary is
                // missing from this input, so it is closed, and the primary is re-reported active
                // ahead of it.
                primaryCell = primaryCell?.withCell(currentCells.normalize(cells.first()))
                if (secondaryCell != null) {
                    add(primaryCell?.asActive())
                    add(secondaryCell?.asInactive())
                    secondaryCell = null
                    s = true
                }
            }
        }

        if (cells.size == 2) {
            val p = currentCells.toCellInfo2(cells.first())
            val s2 = currentCells.toCellInfo2(cells[1])
            // Nothing tracked: both inputs are adopted in input order and both are reported
            // active.
            if (primaryCell == null) {
                primaryCell = p.copy()
                secondaryCell = s2.copy()
                add(primaryCell?.asActive())
                add(secondaryCell?.asActive())
                s = true
            } else if (primaryCell?.differsFrom(p) == true) {
                // The primary matches the second input, meaning the platform swapped the order.
                // The tracked roles are kept, and the first input is handled as the secondary
                // candidate.
                if (primaryCell?.differsFrom(s2) == false) {
                    primaryCell = primaryCell?.withCell(currentCells.normalize(cells[1]))
                    if (secondaryCell == null) {
                        secondaryCell = p.copy()
                        add(primaryCell?.asActive())
                        add(secondaryCell?.asActive())
                        s = true
                    } else if (secondaryCell?.differsFrom(p) == true) {
                        add(primaryCell?.asActive())
                        add(secondaryCell?.asInactive())
                        secondaryCell = p.copy()
                        add(secondaryCell?.asActive())
                        s = true
                    } else {
                        secondaryCell = secondaryCell?.withCell(currentCells.normalize(cells.first()))
                    }
                } else {
                    // The primary matches neither input and is closed. Each sub-branch below then
                    // settles the secondary, and the shared add after them reports it active.
                    add(primaryCell?.asInactive())
                    if (secondaryCell == null) {
                        primaryCell = p.copy()
                        add(primaryCell?.asActive())
                        secondaryCell = s2.copy()
                    } else if (secondaryCell?.differsFrom(p) == true) {
                        primaryCell = p.copy()
                        add(primaryCell?.asActive())
                        if (secondaryCell?.differsFrom(s2) == true) {
                            add(secondaryCell?.asInactive())
                            secondaryCell = s2.copy()
                        } else {
                            secondaryCell = secondaryCell?.withCell(currentCells.normalize(cells[1]))
                        }
                    } else {
                        primaryCell = s2.copy()
                        add(primaryCell?.asActive())
                        secondaryCell = secondaryCell?.withCell(currentCells.normalize(cells.first()))
                    }
                    add(secondaryCell?.asActive())
                    s = true
                }
            } else {
                // The primary matches the first input, so only the secondary slot can change,
                // judged against the second input.
                primaryCell = primaryCell?.withCell(currentCells.normalize(cells.first()))
                if (secondaryCell == null) {
                    secondaryCell = s2.copy()
                    add(secondaryCell?.asActive())
                    s = true
                } else if (secondaryCell?.differsFrom(s2) == true) {
                    add(secondaryCell?.asInactive())
                    secondaryCell = s2.copy()
                    add(secondaryCell?.asActive())
                    s = true
                } else {
                    secondaryCell = secondaryCell?.withCell(currentCells.normalize(cells[1]))
                }
            }
        }

        if (s) toList() else emptyList()
    }

    /**
     * Public and mutable, so outside writes change what the next updateCells call compares
     * against.
     */
    var primaryCell: CellInfo2? = null
    /**
     * Within updateCells this is only non-null while primaryCell is also non-null.
     */
    var secondaryCell: CellInfo2? = null

    /**
     * Returns both cells as active only when both are tracked, otherwise the primary alone,
     * otherwise an empty list. For example, primary A with no secondary gives [A active]. A
     * secondary without a primary is not returned.
     */
    fun activeCells(): List<CellInfo2> = listOfNotNull(
        listOfNotNull(primaryCell, secondaryCell).takeIf {
            it.size == 2
        }?.map { it.asActive() } ?: primaryCell?.let { listOf(it.asActive()) }
    ).flatten()
}
