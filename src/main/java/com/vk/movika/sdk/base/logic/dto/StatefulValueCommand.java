/*
 * Logic result pairing the game-logic state with a string value; equality requires LogicResult's
 * equals to pass before the values are compared null-safely.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;

import java.util.Objects;

public final class StatefulValueCommand extends LogicResult {

    public final String value;

    public StatefulValueCommand(GameLogicState state, String value) {
        super(state);
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StatefulValueCommand)) return false;
        if (!super.equals(o)) return false;
        return Objects.equals(value, ((StatefulValueCommand) o).value);
    }

    @Override
    public int hashCode() {
        // Mixes super.hashCode with the value's hash by the 31-multiplier rule, so a null value
        // contributes 0.
        return 31 * super.hashCode() + Objects.hashCode(value);
    }
}
