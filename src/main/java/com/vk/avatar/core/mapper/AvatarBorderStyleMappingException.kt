/*
 * An Exception subclass with no message, cause or added state.
 */
package com.vk.avatar.core.mapper

public class AvatarBorderStyleMappingException : Exception()
