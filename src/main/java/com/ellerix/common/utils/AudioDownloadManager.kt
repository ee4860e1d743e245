/*
 * Runs audio downloads in the given scope, with at most maxTaskNum started from addTask at once
 * and later tasks held in a queue. addTask takes the mutex and either claims a slot and starts
 * doTask, or queues the task and marks it state 3. doTask downloads through ResourceManager and
 * sets state 2, then 0 or 4. On success it calls onTaskSuccess, and it then frees its slot under
 * the mutex and starts the next queued task. State updates reach only StateDownloadable items.
 */
package com.ellerix.common.utils

import com.ellerix.common.data.bean.VoiceFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentLinkedQueue

class AudioDownloadManager<T: Downloadable>(
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    private val maxTaskNum: Int = 3,
    val onTaskSuccess: (AudioTask<T>) -> Unit
) {

    private val mutex = Mutex()
    /**
     * Slots in use, read and changed only while holding mutex, so addTask and finishing tasks
     * don't race on it.
     */
    private var curTaskCount = 0
    private val cacheTaskQueue = ConcurrentLinkedQueue<AudioTask<T>>()

    private fun doTask(task: AudioTask<T>) {
        coroutineScope.launch(Dispatchers.IO) {
            // 2: downloading
            onStateChange(task, 2)
            if (!downloadAudio(task.downloadable)) {
                // 4: failed
                onStateChange(task, 4)
            } else {
                // 0: done
                onStateChange(task, 0)

                // Runs on the IO coroutine before this task's slot is freed.
                onTaskSuccess.invoke(task)
            }

            // Free the slot and start the next queued task, if any
            mutex.withLock {
                curTaskCount--

                cacheTaskQueue.poll()?.let {
                    if (curTaskCount < maxTaskNum) {
                        curTaskCount++
                        doTask(it)
                    }
                }
            }
        }
    }

    private suspend fun downloadAudio(downloadable: Downloadable): Boolean {
        return ResourceManager.downloadVoiceAudio(downloadable)
    }

    private suspend fun onStateChange(task: AudioTask<T>, newState: Int) {
        with(task.downloadable) {
            // Items that aren't StateDownloadable get no state updates.
            if (this is StateDownloadable) {
                setState(newState)
            }
        }
    }

    fun addTask(task: AudioTask<T>) {
        coroutineScope.launch(Dispatchers.IO) {
            mutex.withLock {
                // With maxTaskNum 3 and three running, a fourth task is queued with state 3 and
                // starts when one of the three finishes.
                if (curTaskCount < maxTaskNum) {
                    curTaskCount++
                    doTask(task)
                } else {
                    cacheTaskQueue.add(task)
                    // 3: queued
                    onStateChange(task, 3)
                }
            }
        }
    }

    fun getAudioFile(downloadable: Downloadable): VoiceFile? {
        // Yields null when ResourceManager has no file, else wraps it as VoiceFile.Normal.
        return ResourceManager.getAudioFile(downloadable)?.let {
            VoiceFile.Normal(it)
        }
    }

    fun isAudioFileExist(downloadable: Downloadable) = ResourceManager.isAudioFileExist(downloadable)

}
