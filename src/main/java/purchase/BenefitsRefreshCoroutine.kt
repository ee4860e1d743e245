package purchase

import com.ellerix.magicmic.ui.activity.BenefitsActivity

/**
 * showLoading(false) runs before the new requestPermission() call starts.
 */
suspend fun BenefitsActivity.refreshBenefits() {
    showLoading(false)
    requestPermission()
}
