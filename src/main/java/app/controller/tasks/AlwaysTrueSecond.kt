package app.controller.tasks

/**
 * A dialog button that only closes the dialog.
 */
class AlwaysTrueSecond : () -> Boolean {
    override fun invoke(): Boolean = true
}
