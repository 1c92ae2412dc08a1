package one.video.exo.preload;

import j3.t_2;

/**
 * Exception that carries the affected media item in a mutable field, which stays null unless
 * assigned.
 */
public final class PreloadException extends Exception {

    public t_2 mediaItem;
}
