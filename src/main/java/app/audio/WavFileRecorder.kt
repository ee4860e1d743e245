/*
 * Captures microphone audio into a WAV file on the calling thread. record() builds an AudioRecord,
 * then publishes it in audioRecord and starts it under lock. It then copies PCM chunks into the
 * file until audioRecord is null or no longer recording. Each read also holds lock, so a stop and
 * release done under the same lock can't land in the middle of a read. The 44-byte header is
 * written twice: first with a zero data size, then rewritten in place with the real byte count
 * after the loop.
 */
package app.audio

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.File
import java.io.RandomAccessFile

/**
 * Records the microphone as 16-bit mono PCM into a WAV file. record() blocks until the
 * AudioRecord is stopped (RecordingService.onDestroy stops and releases it under [lock]).
 */
class WavFileRecorder {

    /**
     * Shared monitor. The start in record() and every read in its loop hold it, so the recorder
     * can't change between the state check and read().
     */
    val lock = Any()

    /**
     * A null value, or a recorder that is not recording, ends the read loop on its next pass.
     */
    @Volatile
    var audioRecord: AudioRecord? = null

    @SuppressLint("MissingPermission")
    fun record(path: String) {
        // getMinBufferSize returns a negative error code for an unsupported format. The fallback
        // is then one second of 16-bit mono: 44100 * 2 = 88200 bytes. Otherwise the minimum is
        // doubled.
        val minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, ENCODING)
        val bufferSize = if (minBuffer > 0) minBuffer * 2 else SAMPLE_RATE * 2
        val recorder = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, ENCODING, bufferSize)
        synchronized(lock) {
            // A recorder that failed to initialize is released, and record() returns before the
            // file is created or touched.
            if (recorder.state != AudioRecord.STATE_INITIALIZED) {
                recorder.release()
                return
            }
            audioRecord = recorder
            recorder.startRecording()
        }
        val file = File(path)
        // Creates any missing parent folders. setLength(0) below truncates an earlier file at this
        // path, so no old samples trail the new data.
        file.parentFile?.mkdirs()
        RandomAccessFile(file, "rw").use { out ->
            out.setLength(0)
            // The header is written with a zero data size first and completed once recording ends.
            writeHeader(out, 0)
            val buffer = ByteArray(bufferSize)
            var dataSize = 0L
            // Only a negative read ends the loop, and AudioRecord error codes are negative too. A
            // read of 0 bytes just tries again.
            while (true) {
                val read = synchronized(lock) {
                    val current = audioRecord
                    if (current == null || current.recordingState != AudioRecord.RECORDSTATE_RECORDING) -1
                    else current.read(buffer, 0, buffer.size)
                }
                if (read < 0) break
                if (read > 0) {
                    out.write(buffer, 0, read)
                    dataSize += read
                }
            }
            // Rewinds and overwrites the placeholder. For example, 10 s of audio is 882000 data
            // bytes, so the RIFF size field becomes 882036.
            out.seek(0)
            writeHeader(out, dataSize)
        }
    }

    private fun writeHeader(out: RandomAccessFile, dataSize: Long) {
        // WAV fields are little-endian while RandomAccessFile writes big-endian, hence each
        // reverseBytes. byteRate = 44100 * 1 * 16 / 8 = 88200, and the block align is 1 * 16 / 8 =
        // 2.
        val byteRate = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8
        out.writeBytes("RIFF")
        // The RIFF size counts everything after this field: the 36 remaining header bytes plus the
        // data.
        out.writeInt(Integer.reverseBytes((36 + dataSize).toInt()))
        out.writeBytes("WAVE")
        out.writeBytes("fmt ")
        out.writeInt(Integer.reverseBytes(16))
        // Format tag 1 marks uncompressed PCM.
        out.writeShort(java.lang.Short.reverseBytes(1.toShort()).toInt())
        out.writeShort(java.lang.Short.reverseBytes(CHANNELS.toShort()).toInt())
        out.writeInt(Integer.reverseBytes(SAMPLE_RATE))
        out.writeInt(Integer.reverseBytes(byteRate))
        out.writeShort(java.lang.Short.reverseBytes((CHANNELS * BITS_PER_SAMPLE / 8).toShort()).toInt())
        out.writeShort(java.lang.Short.reverseBytes(BITS_PER_SAMPLE.toShort()).toInt())
        out.writeBytes("data")
        out.writeInt(Integer.reverseBytes(dataSize.toInt()))
    }

    companion object {
        private const val SAMPLE_RATE = 44100
        private const val CHANNELS = 1
        private const val BITS_PER_SAMPLE = 16
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT
    }
}
