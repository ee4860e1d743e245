/*
 * Holds two nullable strings, p_source and source_site.
 */
package com.ellerix.common.data.bean

data class ElleRixTrackInfo(val p_source : String?,val source_site:String? )
