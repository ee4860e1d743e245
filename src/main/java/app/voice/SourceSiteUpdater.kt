package app.voice

import com.ellerix.common.data.bean.ElleRixTrackBean
import com.ellerix.common.utils.SpUtils
import com.mfccgroup.android.httpclient.adapter.API

/**
 * Saves source_site from the response info into SpUtils.Config. A null response or null info
 * leaves the stored value unchanged.
 */
object SourceSiteUpdater : Function2<API<*>, ElleRixTrackBean?, Unit> {
    override fun invoke(api: API<*>, response: ElleRixTrackBean?) {
        response?.info?.let {
            // 保存source_site
            SpUtils.Config.elleRixSourceSite = it.source_site
        }
    }
}
