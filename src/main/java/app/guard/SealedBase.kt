package app.guard

// Sealed marker base class
sealed class SealedBase private constructor()
