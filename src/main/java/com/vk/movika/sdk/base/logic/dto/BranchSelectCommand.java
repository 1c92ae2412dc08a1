/*
 * Carries a chosen branch and a nullable Boolean flag as a logic result, with the state handed to
 * the LogicResult constructor.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.model.Branch;
import com.vk.movika.sdk.base.model.Container;

public final class BranchSelectCommand extends LogicResult {

    public final Branch branch;
    /**
     * Boxed, so it may be null, unlike BranchSwitchCommand's primitive flag.
     */
    public final Boolean flag;

    public BranchSelectCommand(GameLogicState state, Container container, Branch branch, Boolean flag) {
        super(state);
        this.branch = branch;
        this.flag = flag;
    }
}
