/*
 * Handle returned by manifest asset loads for cancelling a pending load.
 */
package com.vk.movika.sdk.base.asset;

public interface Cancelable {

    void cancel();

}
