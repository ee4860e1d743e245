/*
 * Bundles several unrelated single-method callbacks that share no fields and need no call order.
 * One joins five strings. One reflectively looks up a constructor. One calls b() on its argument.
 * One scores codecs by name. One turns a ResponseBody into an ia.c_2. One does nothing.
 */
package app.factory

import app.factory.q_2
import okhttp3.ResponseBody
import java.io.IOException
import java.lang.reflect.Constructor

class MediaCodecFactory() :
    e3.j_2.a_2.a_3, ka.f_2,
    h2.n_2.a_2, h2.f_2, s2.p_2.f_2 {

    /**
     * The arguments are ignored; the instance is the same as one built with the no-arg
     * constructor.
     */
    constructor(event: m2.b_2.a_2, value: q_2, index: Int) : this()

    companion object {
        @JvmStatic
        fun joinStrings(s: String, s2: String, s3: String, s4: String, s5: String): StringBuilder {
            return StringBuilder(s)
                .append(s2)
                .append(s3)
                .append(s4)
                .append(s5)
        }
    }

    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun a(): Constructor<*> {
        // Throws ClassNotFoundException if the class is absent and ClassCastException if it does
        // not extend e3.n_2; getConstructor needs a public no-arg constructor.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
            .asSubclass(e3.n_2::class.java)
            .getConstructor()
    }

    override fun accept(value: Any?) {
        (value as q2.f_2.a_2).b()
    }

    override fun c(value: Any?): Int {
        val codec = value as s2.l_2
        var score = 0
        // Example: "c2.android.aac.decoder" scores 1; the MTK raw decoder check below can override
        // this to -1 when h2.f0_2.a is below 26.
        if (codec.a.startsWith("OMX.google") || codec.a.startsWith("c2.android")) {
            score = 1
        }
        if (h2.f0_2.a < 26 && codec.a == "OMX.MTK.AUDIO.DECODER.RAW") {
            score = -1
        }
        return score
    }

    @Throws(IOException::class)
    override fun convert(value: Any?): Any? {
        // string() reads the whole body into memory and can throw IOException.
        return ia.c_2((value as ResponseBody).string())
    }

    override fun invoke(marker: Any?) {
        // no-op
    }

}
