/*
 * Builds a fresh file SharedFlow per call; used as a lazy initializer.
 */
package app.voice3

import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow

internal object SharedFlowFactory : () -> MutableSharedFlow<File> {
    override fun invoke(): MutableSharedFlow<File> = MutableSharedFlow()
}
