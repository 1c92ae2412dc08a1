/*
 * Processor result carrying a Branch and an isForced flag, both fixed at construction.
 */
package com.vk.movika.sdk.base.logic.processor;

import com.vk.movika.sdk.base.model.Branch;

public final class BranchAction extends ProcessorAction {

    public final Branch branch;

    public final boolean isForced;

    public BranchAction(Branch branch, boolean isForced) {
        this.branch = branch;
        this.isForced = isForced;
    }
}
