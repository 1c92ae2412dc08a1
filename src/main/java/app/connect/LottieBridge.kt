package app.connect

/**
 * Plays Lottie animations in the kit's screens; SuperappKitBootstrap hands the host's one on.
 */
interface LottieBridge
