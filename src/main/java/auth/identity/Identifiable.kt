package auth.identity

interface Identifiable {

    /**
     * Implementors expose their identifier as a String.
     */
    val id: String
}
