/*
 * Value command holding only a loop flag, with value-based equality: two instances are equal
 * exactly when their flags match.
 */
package com.vk.movika.sdk.base.logic.dto;

public final class SetLoopValueCommand extends ValueCommand {

    public final boolean loopEnabled;

    public SetLoopValueCommand(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SetLoopValueCommand)) return false;
        SetLoopValueCommand that = (SetLoopValueCommand) o;
        return loopEnabled == that.loopEnabled;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal flags always hash
        // alike.
        return Boolean.hashCode(loopEnabled);
    }

    @Override
    public String toString() {
        return "SetLoop(isLoopEnabled=" + loopEnabled + ")";
    }
}
