package app.membership.request

/**
 * What TouristsRepository.listener is told about the session.
 */
interface MembershipEvent
