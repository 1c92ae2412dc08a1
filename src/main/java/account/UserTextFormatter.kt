package account

/** The plate's text formatter under the name its renderer gives it. */
typealias UserTextFormatter = user.UserTextFormatter
