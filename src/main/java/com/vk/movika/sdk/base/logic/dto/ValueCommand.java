/*
 * Abstract CommandBase branch for commands carrying plain values, as SetLoopValueCommand does.
 */
package com.vk.movika.sdk.base.logic.dto;

public abstract class ValueCommand extends CommandBase {
    public ValueCommand() { }
}
