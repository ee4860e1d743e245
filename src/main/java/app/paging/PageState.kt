package app.paging

/**
 * Paging position of a list: [page] is the page to request next, [loadedPage] the last page merged
 * into [items]. A load is due while [page] is ahead of [loadedPage]; resetting to (0, 1) starts
 * again from the first page, and a failed first page stores page 0 so that nothing loads until the
 * next reset.
 */
data class PageState<T>(
    val loadedPage: Int = 0,
    val page: Int = 1,
    val items: List<T> = emptyList(),
    val total: Int = 0,
) {
    val shouldLoad: Boolean
        get() = page > loadedPage
}
