/*
 * Groups the available ServiceBean entries with one Settings value.
 */
package com.ellerix.magicmic.data.search.bean

data class ServiceListBean(
    val available_services: List<ServiceBean>,
    val settings: Settings
)
