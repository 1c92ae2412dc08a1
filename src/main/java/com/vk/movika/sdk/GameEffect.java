package com.vk.movika.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A side effect of a processed action: a text (an URI to open) or a branch choice.
 */
public abstract class GameEffect {

    public static final class TextEffect extends GameEffect {
        @NotNull
        public final String text;

        public TextEffect(@NotNull final String text) {
            this.text = text;
        }
    }

    /**
     * flag tells whether the chosen branch is played at once; null leaves it as it was.
     */
    public static final class BranchEffect extends GameEffect {
        @Nullable
        public final Boolean flag;

        public BranchEffect(@Nullable final Boolean flag) {
            this.flag = flag;
        }
    }
}
