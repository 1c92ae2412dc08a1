/*
 * Lets a component expose the interactive player it holds to callers.
 */
package com.vk.movika.tools;

import com.vk.movika.sdk.base.InteractivePlayer;

public interface HasInteractivePlayer {
   InteractivePlayer getInteractivePlayer();
}
