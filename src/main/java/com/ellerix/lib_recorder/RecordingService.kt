/*
 * Runs WAV audio recording as a foreground service: the intent carries the target path and a
 * maximum duration. onStartCommand emits a recording-started signal, arms an AutoStopTimer and
 * launches the blocking record call in a background coroutine. onDestroy cancels the timer, stops
 * and releases the shared AudioRecord under the recorder's lock, then waits for the record job
 * before emitting the stopped signal. RecordingLauncher packs the extras and picks the start call
 * for the API level.
 */
package com.ellerix.lib_recorder

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioRecord
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.audio.WavFileRecorder
import com.ellerix.common.base.ForegroundService
import com.ellerix.common.utils.GlobalLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.recorder.AutoStopTimer

class RecordingService : ForegroundService() {
    /**
     * Set in onStartCommand and cancelled in onDestroy; a repeated start cancels the previous
     * timer before replacing it.
     */
    @Volatile
    private var timer: AutoStopTimer? = null

    private val scope = GlobalScope
    private val mainScope = MainScope()

    /**
     * Created on first use; its lock guards the audioRecord that onDestroy stops and releases.
     */
    private val recorderHolder by lazy { WavFileRecorder() }

    /** The blocking record call; the stop signal waits for it so the WAV header is complete. */
    private var recordJob: kotlinx.coroutines.Job? = null

    override fun onCreate() {
        super.onCreate()

        // From API 26 a channel must exist before a notification can be posted, and the service
        // moves to the foreground here as well as in onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "RecordingService",
                NotificationManager.IMPORTANCE_DEFAULT
            )

            val manager =
                getSystemService<NotificationManager>(NotificationManager::class.java)
            manager.createNotificationChannel(channel)

            val notification: Notification = NotificationCompat.Builder(
                this,
                CHANNEL_ID
            )
                .setContentTitle("")
                .setContentText("")
                .setSmallIcon(com.ellerix.common.R.mipmap.ic_launcher)
                .build()

            startForeground(1, notification)
        }
    }

    override fun onDestroy() {
        timer?.cancel()

        // Stop the recording, then stop it again if needed and release the AudioRecord.
        synchronized(recorderHolder.lock) {
            // The state check skips stop() on a recorder that is not initialized, where
            // AudioRecord would throw.
            if (recorderHolder.audioRecord?.state == AudioRecord.STATE_INITIALIZED) {
                recorderHolder.audioRecord?.stop()
            }
        }
        synchronized(recorderHolder.lock) {
            if (recorderHolder.audioRecord?.state == AudioRecord.STATE_INITIALIZED) {
                recorderHolder.audioRecord?.stop()
            }
            // Nulling the field after release means a later pass finds nothing to stop or release.
            recorderHolder.audioRecord?.release()
            recorderHolder.audioRecord = null
        }

        // If onStartCommand never ran, recordJob is null and false is emitted at once.
        mainScope.launch {
            recordJob?.join()
            GlobalLiveData.recordingStart.emit(false)
        }

        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        val notification: Notification = NotificationCompat.Builder(
            this,
            CHANNEL_ID
        )
            .setContentTitle("")
            .setContentText("")
            .setSmallIcon(com.ellerix.common.R.mipmap.ic_launcher)
            .build()

        startForeground(1, notification)

        // A null intent or missing extra gives an empty path, which is passed to record as is.
        val filePath = intent?.getStringExtra("path") ?: ""
        // MAX_RECORD_DURATION_MS (6 minutes) is used when no value is given.
        val maxDuration = intent?.getIntExtra("maxDur", RecordingActivity.MAX_RECORD_DURATION_MS) ?: RecordingActivity.MAX_RECORD_DURATION_MS


        mainScope.launch {
            GlobalLiveData.recordingStart.emit(true)
        }

        timer?.cancel()
        // The duration is widened to Long milliseconds, for example 360000 for the default.
        timer = AutoStopTimer(this, maxDuration.toLong()).apply { start() }

        // GlobalScope runs on Dispatchers.Default, keeping the blocking record call off the main
        // thread. onDestroy does not cancel this job; it waits for it before signalling the stop.
        recordJob = scope.launch {
            recorderHolder.record(filePath)
        }

        // If the process is killed, the system does not recreate the service with a null intent.
        return START_NOT_STICKY
    }

    companion object {
        private const val CHANNEL_ID = "RecordingServiceChannel"

        const val INITIAL_STATE = 0
    }

    object RecordingLauncher {
        /**
         * Both branches build the same intent with the path and maxDur extras that onStartCommand
         * reads. From API 26 startForegroundService is used, and onStartCommand calls
         * startForeground; older versions use plain startService.
         */
        fun startRecording(context: Context, maxDurationMs: Int, saveToPath: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val serviceIntent = Intent(context, RecordingService::class.java).apply {
                    putExtra("path", saveToPath)
                    putExtra("maxDur", maxDurationMs)
                }
                ContextCompat.startForegroundService(context, serviceIntent)
            } else {
                val serviceIntent = Intent(context, RecordingService::class.java).apply {
                    putExtra("path", saveToPath)
                    putExtra("maxDur", maxDurationMs)
                }
                context.startService(serviceIntent)
            }
        }
    }
}
