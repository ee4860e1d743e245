/*
 * Groups the uc_data, email and token strings into one parameter object.
 */
package com.ellerix.magicmic.data.bean

class ICartParamBean(
    val uc_data: String,
    val email: String,
    val token: String
)
