package com.ellerix.pc_controller.bean

import com.ellerix.pc_controller.R

/**
 * A single shared instance; LocalIcon is a data class, so it equals any LocalIcon with the same
 * id.
 */
val defaultIcon = LocalIcon(R.drawable.img_default_header)
