package auth.identity

internal interface Identifiable {

    /**
     * Implementors expose their identifier as a String; the interface is visible only inside its
     * module.
     */
    val id: String
}
