/*
 * Marker for SDK messages that are actions; it adds no methods.
 */
package com.vk.movika.sdk;

public interface SdkAction extends SdkMessage {
}
