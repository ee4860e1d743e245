/*
 * Wraps a membership SKUBean in one of two display forms, a priced row or a title-and-description
 * row.
 */
package com.ellerix.magicmic.data.bean

import com.ellerix.membership.api.bean.SKUBean

/**
 * Each subclass overrides data in its constructor, so equals and copy include the bean.
 */
sealed class SKUItem(open val data: SKUBean) {

    data class ItemSkuBeanA(
        val name: String,
        val uiName: CharSequence,
        val averagePrice: String,
        val freeTrial: String,
        val discount: String,
        val isRecommend: Boolean,
        override val data: SKUBean
    ) : SKUItem(data)

    data class ItemSkuBeanB(
        val title: String,
        val desc: String,
        override val data: SKUBean
    ) : SKUItem(data)
}
