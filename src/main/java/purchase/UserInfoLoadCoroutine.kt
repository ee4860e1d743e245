/*
 * Keeps UserInfoActivity's profile header in sync with the session's member state. Each emitted
 * member rewrites the email, the full name and the badge drawable beside the email.
 */
package purchase

import androidx.core.content.ContextCompat
import com.ellerix.magicmic.R
import com.ellerix.magicmic.ui.activity.UserInfoActivity
import com.ellerix.membership.api.bean.MemberBean
import kotlinx.coroutines.flow.FlowCollector

class UserInfoLoadCoroutine(private val activity: UserInfoActivity) {
    suspend fun invoke() {
        // collect suspends until the flow completes or the coroutine is cancelled, so the caller's
        // scope decides when updates stop.
        activity.client.sessionManager.memberState.collect(UserInfoMemberCollector(activity))
    }

    class UserInfoMemberCollector(private val activity: UserInfoActivity) : FlowCollector<MemberBean?> {
        override suspend fun emit(value: MemberBean?) {
            val member: MemberBean? = value
            val binding = activity.binding
            binding.userEmail.text = member?.email
            binding.userName.text = "${member?.firstName} ${member?.lastName}"

            // Only vipTypeOfProduct 2 gets the gold badge; a null member or any other value gets
            // the free badge.
            if (member != null && member.vipTypeOfProduct == 2) {
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_user_gold_member
                )!!.apply {
                    // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                    // minimum width and height before it is attached.
                    setBounds(0, 0, minimumWidth, minimumHeight)
                    binding.userEmail.setCompoundDrawables(this, null, null, null)
                }
            } else {
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_user_free_member
                )!!.apply {
                    setBounds(0, 0, minimumWidth, minimumHeight)
                    binding.userEmail.setCompoundDrawables(this, null, null, null)
                }
            }
        }
    }
}
