package app.ads;

/**
 * Abstract subclass of AdBase that adds nothing, so it inherits every field and default.
 */
public abstract class StandardAd extends AdBase {}
