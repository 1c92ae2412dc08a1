/*
 * Empty marker interface for SDK events, separate from SdkMessage.
 */
package com.vk.movika.sdk;

public interface SdkEvent {
}
