/*
 * Root marker interface shared by SDK actions and commands; declares nothing.
 */
package com.vk.movika.sdk;

public interface SdkMessage {
}
