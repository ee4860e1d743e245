package app.common

/**
 * Orders the signed parameter names of a request by the key its selector takes from each name.
 */
class CbsSortComparator(private val selector: (String) -> Comparable<*>?) : Comparator<String> {
    override fun compare(a: String, b: String): Int = compareValues(selector(a), selector(b))
}

class PdmSortComparator(private val selector: (String) -> Comparable<*>?) : Comparator<String> {
    override fun compare(a: String, b: String): Int = compareValues(selector(a), selector(b))
}

/** Sort key of the cbsapi form sign: the parameter name itself. */
object StringOrderFunction : (String) -> Comparable<*>? {
    override fun invoke(name: String): Comparable<*>? = name
}

/** Sort key of the apipdm query sign: the parameter name itself. */
object StringOrderFunctionTwo : (String) -> Comparable<*>? {
    override fun invoke(name: String): Comparable<*>? = name
}
