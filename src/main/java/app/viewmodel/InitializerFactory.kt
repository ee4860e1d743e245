/*
 * Creates view models by finding the Initializer whose class matches the requested one and running
 * its function with the given extras. If nothing matches, it throws.
 */
package app.viewmodel

import androidx.lifecycle.m0_2
import androidx.lifecycle.r0_2

class InitializerFactory(vararg initializers: Initializer<*>) : r0_2.b_2 {

    val initializers: Array<out Initializer<*>> = initializers

    override fun <T : m0_2> b(modelClass: Class<T>, extras: MutableExtras): T {
        var viewModel: m0_2? = null
        // 后出现的匹配项覆盖之前的结果
        for (dsl in initializers) {
            // Matching needs exact class equality, so subclasses do not match. Every matching
            // initializer runs, not only the last.
            if (dsl.viewModelClass == modelClass) {
                viewModel = dsl.initializer(extras) as? m0_2
            }
        }
        // viewModel is null when no class matched or the result was not an m0_2, and both cases
        // throw.
        if (viewModel != null) {
            return viewModel as T
        } else {
            throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.name}"
            )
        }
    }
}
