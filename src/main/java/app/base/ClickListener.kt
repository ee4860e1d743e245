/*
 * One click listener class serves several screens. action chooses the branch, and target is cast
 * to the type that branch expects, so a target of the wrong type throws ClassCastException on
 * click. Retry calls the adapter's onRetryClick, the cancel actions dismiss a dialog or fragment,
 * GO_USER_INFO_CLICK opens UserInfoActivity, and SHOW_HIDE_CLICK toggles a list.
 */
package app.base

import android.content.Intent
import android.view.View
import app.voice3.MineFragment
import com.ellerix.magicmic.ui.activity.BenefitsActivity
import com.ellerix.magicmic.ui.activity.UserInfoActivity
import com.ellerix.magicmic.ui.soundboard.SoundEffectEditActivity
import soundboard.ui.CategoryDialog
import soundboard.ui.NameEditFragment

class ClickListener(val target: Any, val action: Int) : View.OnClickListener {

    companion object {
        const val RETRY_CLICK = 0
        const val SHOW_HIDE_CLICK = 1
        const val CANCEL_CLICK = 2
        const val CANCEL_CATEGORY_DIALOG = 3
        const val GO_USER_INFO_CLICK = 4
    }

    override fun onClick(v: View) {
        when (action) {
            RETRY_CLICK ->
                (target as BaseListAdapter).onRetryClick()

            SHOW_HIDE_CLICK -> {
                (target as BenefitsActivity).apply {
                    // initialFlag true means the list is showing: a click hides secondList and
                    // turns badge to 180 degrees, and the next click restores both.
                    if (initialFlag){
                        vb.secondList.visibility = View.GONE
                        vb.badge.animate().rotationX(180f).start()
                        initialFlag = false
                    }else{
                        vb.secondList.visibility = View.VISIBLE
                        vb.badge.animate().rotationX(0f).start()
                        initialFlag = true
                    }
                }
            }
            CANCEL_CLICK -> {
                (target as NameEditFragment).apply {
                    dismiss()
                }
            }

            CANCEL_CATEGORY_DIALOG -> {
                (target as CategoryDialog).apply {
                    dismiss()
                }
            }

            GO_USER_INFO_CLICK->{
                (target as MineFragment).apply {
                    startActivity(Intent(requireContext(), UserInfoActivity::class.java))
                }
            }

            else -> {
                (target as SoundEffectEditActivity).apply {
                    // Every action without a case above lands here, not just one constant.
                    onBackPressed()
                }
            }
        }
    }
}
