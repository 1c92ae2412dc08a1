/*
 * String constants naming the Button, Text and Area control types, the Choice container type and
 * the OnClick event, held on a class with a private constructor.
 */
package com.vk.movika.sdk.base.model;

public final class BaseTypes {

    private BaseTypes() {

    }

    public static final BaseTypes INSTANCE = new BaseTypes();

    public static final String CONTROL_BUTTON = "Button";
    public static final String CONTROL_TEXT = "Text";
    public static final String CONTROL_AREA = "Area";

    public static final String CONTAINER_CHOICE = "Choice";

    public static final String EVENT_CONTROL_CLICK = "OnClick";

}
