/*
 * Marker for SDK messages that are commands; it adds no methods.
 */
package com.vk.movika.sdk;

public interface SdkCommand extends SdkMessage {
}
