/*
 * Declares an empty final class with no members or behavior.
 */
package com.vk.core.ui.themes;

public final class ThemeRefsF {
}
