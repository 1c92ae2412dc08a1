/*
 * Holds a branch and a primitive boolean flag as a logic result, the state going to the
 * LogicResult constructor.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.model.Branch;
import com.vk.movika.sdk.base.model.Container;

public final class BranchSwitchCommand extends LogicResult {

    public final Branch branch;
    /**
     * Primitive, so it can never be null.
     */
    public final boolean flag;

    public BranchSwitchCommand(GameLogicState state, Branch branch, Container container, boolean flag) {
        super(state);
        this.branch = branch;
        this.flag = flag;
    }
}
