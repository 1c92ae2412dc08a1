/*
 * Logic result pairing the game-logic state with text; equality needs LogicResult's equals to pass
 * and the texts to match null-safely.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.logic.GameLogicState;

import java.util.Objects;

public final class StatefulTextCommand extends LogicResult {

    public final String text;

    public StatefulTextCommand(GameLogicState state, String text) {
        super(state);
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StatefulTextCommand)) return false;
        return super.equals(o) && Objects.equals(text, ((StatefulTextCommand) o).text);
    }

    @Override
    public int hashCode() {
        // Combines the superclass hash with the text hash; Objects.hashCode makes a null text
        // contribute 0.
        return 31 * super.hashCode() + Objects.hashCode(text);
    }
}
