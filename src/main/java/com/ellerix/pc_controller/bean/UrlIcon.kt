/*
 * Icon loaded from a remote url and reported as type 2. show requests a PCFuncUrl, so the hash
 * becomes part of the cache key, and passes defaultIconRes to both j and f.
 */
package com.ellerix.pc_controller.bean

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.b_2
import com.bumptech.glide.l_2
import com.ellerix.pc_controller.R

class UrlIcon(url: String, hash: String?,
                      private val defaultIconRes: Int = R.drawable.img_default_header
) : FuncIcon {

    companion object{
        const val URL_SOUND_EFFECT="http://images.cdn.example/filme/MagicMic_Effect"
        const val URL_VOICE="http://images.cdn.example/filme/MagicMic_VoiceChanger"

    }
    /**
     * Built once on first use, under a lock. A null hash is passed as an empty string, so the
     * cache key is the bare url.
     */
    private val realUrl by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        PCFuncUrl(url,hash?:"")
    }

    override fun getType(): Int = 2

    override fun show(view: ImageView) {
        val requestManager = b_2.d(view.context)
        l_2(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
            .y(realUrl)
            .j(defaultIconRes)
            .f(defaultIconRes)
            .e(r1.l_2.c)
            .w(view)
    }
}
