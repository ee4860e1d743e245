/*
 * Groups optional names, remote info and settings, any of which may be null.
 */
package com.ellerix.common.data.bean

data class VoiceParams(
    val names: NameLanguages?,
    val remoteInfo: RemoteInfo?,
    val settings: List<VoiceBean.Setting>?
)
