package app.paging

/**
 * One step of a paged load, as the list screens show it.
 *
 * [status]: 0 first page loaded, 1 next page appended, 2 first page loading, 3 next page loading,
 * 4 first page failed, 5 next page failed, 6 nothing found, 7 last page reached, 8 nothing asked yet.
 * [data] carries the whole list for 0, 1, 5, 6 and 7.
 */
data class ListLoadState<T>(
    val refreshing: Boolean = false,
    val message: String? = null,
    val status: Int = 8,
    val data: T? = null,
) {
    companion object {
        fun <T> initial(): ListLoadState<T> = ListLoadState(false, null, 8, null)

        fun <T> loading(): ListLoadState<T> = ListLoadState(true, null, 2, null)

        fun <T> refreshed(data: T): ListLoadState<T> = ListLoadState(false, null, 0, data)

        fun <T> appended(data: T): ListLoadState<T> = ListLoadState(false, null, 1, data)
    }
}
