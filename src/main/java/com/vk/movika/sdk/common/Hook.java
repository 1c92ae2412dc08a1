/*
 * Callback contract that hands a value of type T to the implementer.
 */
package com.vk.movika.sdk.common;

public interface Hook<T> {

    void bind(T t);

}
