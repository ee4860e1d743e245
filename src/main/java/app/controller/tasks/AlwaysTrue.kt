package app.controller.tasks

/**
 * A dialog button that only closes the dialog.
 */
object AlwaysTrue : () -> Boolean {
    override fun invoke(): Boolean = true
}
