package app.account

/**
 * A change of the member status of [account] to tell the PC about (status 1 = became a member).
 */
data class MemberStatusMessage(val status: Int, val account: String?, val extra: String?)
