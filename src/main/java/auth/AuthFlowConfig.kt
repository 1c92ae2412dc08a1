package auth

/**
 * What the sign-in flow knows about libverify (the phone check through the SIM): whether it can be
 * used here.
 */
interface AuthFlowConfig {
    fun isSupported(): Boolean
}
