/*
 * An immutable event that pairs the logic state with a branch chosen by the viewer; both fields
 * are set once in the constructor and either may be null.
 */
package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.model.Branch;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A branch selected by the viewer; selected plays its chapter at once.
 */
public final class BranchSelectChange extends LogicStateEvent {
    @Nullable
    public final Branch branch;
    /**
     * Boxed so it can also be null, a third case apart from true and false.
     */
    @Nullable
    public final Boolean selected;

    public BranchSelectChange(@NotNull final GameLogicState state, @Nullable final Branch branch, @Nullable final Boolean selected) {
        super(state);
        this.branch = branch;
        this.selected = selected;
    }
}
