package com.vk.movika.sdk;

import com.vk.movika.sdk.base.logic.GameLogicState;
import com.vk.movika.sdk.base.model.Branch;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A branch entered from the logic; enabled plays its chapter at once.
 */
public final class BranchEnterChange extends LogicStateEvent {
    @Nullable
    public final Branch branch;
    public final boolean enabled;

    public BranchEnterChange(@NotNull final GameLogicState state, @Nullable final Branch branch, final boolean enabled) {
        super(state);
        this.branch = branch;
        this.enabled = enabled;
    }
}
