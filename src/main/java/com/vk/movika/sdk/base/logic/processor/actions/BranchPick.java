/*
 * Pairs a non-null Branch with a forced flag; it holds the same two fields as BranchAction but is
 * not a ProcessorAction.
 */
package com.vk.movika.sdk.base.logic.processor.actions;

import com.vk.movika.sdk.base.model.Branch;

import org.jetbrains.annotations.NotNull;

public final class BranchPick {

    public final Branch branch;
    public final boolean forced;

    public BranchPick(@NotNull Branch branch, boolean forced) {
        this.branch = branch;
        this.forced = forced;
    }
}
