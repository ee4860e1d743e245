/*
 * Runs the wrapped block on each call, ignoring the attempt number.
 */
package billing

class BlockInvokeLambda(
    private val block: suspend () -> String
) {
    suspend operator fun invoke(attempt: Int): String = block()
}
