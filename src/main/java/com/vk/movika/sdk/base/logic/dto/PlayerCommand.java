/*
 * Abstract LogicCommand branch for player control, named by each subclass's constructor.
 */
package com.vk.movika.sdk.base.logic.dto;

public abstract class PlayerCommand extends LogicCommand {
    public PlayerCommand(String name) {
        super(name);
    }
}
