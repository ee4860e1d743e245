package app.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the feedback form: submitting is true while the question (and its picture) are being
 * sent; submitStatus receives the outcome of each submission.
 */
class FeedbackViewModel : ViewModel() {
    val submitting = MutableLiveData<Boolean>()
    val submitStatus = MutableLiveData<Boolean>()
}
