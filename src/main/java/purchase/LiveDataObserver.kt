package purchase

import androidx.lifecycle.Observer

// type 0 is used by FeedBackActivity, any other type by TutorialActivity
class LiveDataObserver(private val type: Int, private val action: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Both branches pass the value through unchanged, including null; type does not alter
        // behaviour.
        when (type) {
            0 -> {
                val real: Any? = value
                action(real)
            }
            else -> {
                val result: Any? = value
                action(result)
            }
        }
    }
}
