/*
 * Describes the outcomes of voice operations, namely audio import, audio save and voice deletion,
 * as one sealed type, so a `when` over it covers every case. Equality comes from the data classes,
 * and the overridden hash codes combine the same fields.
 */
package app.voice3

import com.ellerix.common.data.bean.NewVoiceUIBean
import java.io.File

sealed interface VoiceOperationEvent {
    data class AudioImportResult(val audioFile: File?, val result: Int) : VoiceOperationEvent {
        /**
         * Result times 31 plus the file's hash, where no file adds 0; for example, result 2 with
         * no file gives 62.
         */
        override fun hashCode(): Int {
            return result.hashCode() * 31 + (audioFile?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "AudioImport(result=$result, audioFile=$audioFile)"
        }
    }

    data class AudioSaveResult(val voice: NewVoiceUIBean?, val result: Int) : VoiceOperationEvent {
        /**
         * Same pattern as the import event: result times 31 plus the voice's hash, or 0 when no
         * voice is present.
         */
        override fun hashCode(): Int {
            return result.hashCode() * 31 + (voice?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "AudioSaveRes(result=$result, voice=$voice)"
        }
    }

    data class VoiceDeleteEvent(val voice: NewVoiceUIBean) : VoiceOperationEvent {
        override fun toString(): String {
            return "VoiceDelete(voice=$voice)"
        }
    }
}
