package app.connect

/**
 * The kit's settings that the host gives: the addresses its web screens open.
 */
public interface SuperappConfigBridge {

    public fun urls(): Urls

    public interface Urls {
        /** The address of the host's own web app; "welleza" in a link stands for it. */
        public fun welleZaUrl(): String
    }
}
