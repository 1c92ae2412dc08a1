/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.vk.movika.sdk.base.presenter;

public final class PresenterBase {

}
