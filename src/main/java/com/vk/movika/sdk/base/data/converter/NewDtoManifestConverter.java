/*
 * Inherits all behavior of the default DTO manifest converter and adds nothing.
 */
package com.vk.movika.sdk.base.data.converter;

import shared.FocusListener;

@FocusListener
public final class NewDtoManifestConverter extends DefaultDtoManifestConverter {
    public static final int $stable = 0;
}
