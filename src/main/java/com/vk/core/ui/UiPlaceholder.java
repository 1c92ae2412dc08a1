/*
 * Declares an empty final class with no members or behaviour.
 */
package com.vk.core.ui;

public final class UiPlaceholder {
}
