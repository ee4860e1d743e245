package app.membership.request

/**
 * Why a session ended, as the membership server's answer codes tell it (401, 402, 405 on the
 * membership client; 401/403 on the voice API).
 */
enum class LoginStatus : MembershipEvent {
    LOGIN_INVALID,
    LOGIN_OUT_BY_OTHER,
    LOGIN_OUT_BY_CHANGE_PASSWORD
}
