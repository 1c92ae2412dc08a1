package app.connect

/**
 * Gives the kit the host app's images and image views; the host hands it to SdkConfigurator.
 */
interface PromoBridge
