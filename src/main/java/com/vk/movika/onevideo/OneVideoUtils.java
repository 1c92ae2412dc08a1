/*
 * Empty final class with no declared members or behavior.
 */
package com.vk.movika.onevideo;

public final class OneVideoUtils {

}
