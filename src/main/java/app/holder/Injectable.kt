package app.holder

/**
 * Marks a holder whose dependencies come from the stored DI context (see storedContext()).
 */
interface Injectable
