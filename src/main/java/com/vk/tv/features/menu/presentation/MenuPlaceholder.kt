/*
 * Fieldless class without equals, so every instance is distinct by identity.
 */
package com.vk.tv.features.menu.presentation

public class MenuPlaceholder
