package com.ellerix.membership.api

import account.api.AccountService

/**
 * The membership client's service proxy: the account endpoints, called through the client's
 * signing and API<T> adapters.
 */
interface MembershipRemoteDataSource : AccountService
