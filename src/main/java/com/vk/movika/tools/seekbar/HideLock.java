/*
 * One-method contract whose unlock takes no arguments and returns nothing.
 */
package com.vk.movika.tools.seekbar;

public interface HideLock {


    void unlock();
}
