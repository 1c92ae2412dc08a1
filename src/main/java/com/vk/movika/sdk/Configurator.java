/*
 * Empty marker type for SDK configuration objects, such as ConverterConfigurator.
 */
package com.vk.movika.sdk;

public interface Configurator {
}
