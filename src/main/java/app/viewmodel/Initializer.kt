/*
 * Pairs a view model class with a function that builds it from CreationExtras.
 */
package app.viewmodel

import androidx.lifecycle.m0_2

class Initializer<T : m0_2>(
    val viewModelClass: Class<T>,
    val initializer: (extras: CreationExtras) -> T
)
