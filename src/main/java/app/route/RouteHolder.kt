/*
 * Holds one process-wide PurchaseChecker; reading route before it is assigned throws.
 */
package app.route

object RouteHolder {
    @Volatile
    lateinit var route: PurchaseChecker

}
