/*
 * Empty abstract root that ValueCommand extends; it holds no state.
 */
package com.vk.movika.sdk.base.logic.dto;

public abstract class CommandBase {
    public CommandBase() {}
}
