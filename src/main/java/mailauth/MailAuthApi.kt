package mailauth

/**
 * Mail sign-in API; MailAuthInternalComponent hands out its flow builder.
 */
interface MailAuthApi {
    interface MailAuthFlowBuilder
}
