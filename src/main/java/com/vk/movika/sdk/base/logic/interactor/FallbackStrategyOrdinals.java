/*
 * Builds, once at class load, a table indexed by FallbackStrategy ordinal that maps each of the
 * seven listed constants to a fixed number from 1 to 7, usable as switch keys.
 */
package com.vk.movika.sdk.base.logic.interactor;

import com.vk.movika.sdk.base.model.FallbackStrategy;

public abstract class FallbackStrategyOrdinals {
    public static final int[] $SwitchMap$com$vk$movika$sdk$base$model$FallbackStrategy;

    static {
        // Sized from values() so every ordinal of the enum as loaded is a valid index.
        int[] ordinals = new int[FallbackStrategy.values().length];
        // Each assignment sits in its own try, so a constant missing at run time throws
        // NoSuchFieldError only for itself; its slot stays 0, as does any constant not listed
        // here.
        try {
            ordinals[FallbackStrategy.AWAIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FallbackStrategy.MAX.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FallbackStrategy.MIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FallbackStrategy.RANDOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FallbackStrategy.WEIGHTLESS_RANDOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FallbackStrategy.CONTINUE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FallbackStrategy.SET_NEXT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$vk$movika$sdk$base$model$FallbackStrategy = ordinals;
    }
}
