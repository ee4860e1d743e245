/*
 * Pairs a voice category with its selected flag for display. Equality compares both fields, and
 * hashCode is flag times 31 plus the bean's hash, so a selected item hashes to 31 plus the bean
 * hash.
 */
package app.voice3

import com.ellerix.common.data.bean.VoiceCategoryBean

data class VoiceCategoryUIBean(
    val bean: VoiceCategoryBean, val isSelected: Boolean
) {
    override fun hashCode(): Int {
        return (if (isSelected) 1 else 0) * 31 + bean.hashCode()
    }

    override fun toString(): String {
        return "VoiceCategoryUIBean(isSelect=$isSelected, bean=$bean)"
    }
}
