/*
 * Holds two integer resource identifiers as public compile-time constants.
 */
package com.vk.movika.tools;

public final class ToolsResourceIds {
   public static final int firstResId = 2131624394;
   public static final int secondResId = 2131624795;
}
