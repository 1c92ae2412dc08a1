/*
 * Player command carrying whether looping is enabled, with value semantics: equality, hash code
 * and text all depend only on that one flag.
 */
package com.vk.movika.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SetLoopResult extends PlayerCommand {
    public final boolean isLoopEnabled;

    public SetLoopResult(boolean isLoopEnabled) {
        super();
        this.isLoopEnabled = isLoopEnabled;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SetLoopResult)) {
            return false;
        } else {
            SetLoopResult result = (SetLoopResult)other;
            return this.isLoopEnabled == result.isLoopEnabled;
        }
    }

    @Override
    public int hashCode() {
        boolean enabled = this.isLoopEnabled;
        // Equal objects share a hash: true maps to 1 and false to 0, matching equals.
        return enabled ? 1 : 0;
    }

    @NotNull
    @Override
    public String toString() {
        // For example, an enabled loop renders as SetLoopResult(isLoopEnabled=true).
        return "SetLoopResult(isLoopEnabled=" + this.isLoopEnabled + ")";
    }
}
