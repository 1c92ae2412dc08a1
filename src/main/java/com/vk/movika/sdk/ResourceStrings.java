/*
 * Three non-final static int fields, so any code can reassign these values.
 */
package com.vk.movika.sdk;

public final class ResourceStrings {

    public static int strChoiceTitle = 2131624606;
    public static int strChoiceHint = 2131624608;
    public static int strChoiceError = 2131624609;
}
