package purchase

import com.ellerix.magicmic.ui.activity.BenefitsActivity

/**
 * setLoading(false) runs before the new requestPermission() call starts.
 */
suspend fun BenefitsActivity.refreshBenefits() {
    setLoading(false)
    requestPermission()
}
