/*
 * Final class with no members; it declares nothing to call.
 */
package com.vk.movika.sdk.base.logic.interactor;

public final class InteractorUtils {
}
