/*
 * Effect holding one immutable boolean, fixed at construction.
 */
package com.vk.movika.sdk.base.logic.interactor;

public final class FlagEffect implements Effect {
    public final boolean flag;

    public FlagEffect(boolean flag) {
        this.flag = flag;
    }
}
