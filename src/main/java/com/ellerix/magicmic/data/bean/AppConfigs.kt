package com.ellerix.magicmic.data.bean

import com.ellerix.membership.api.bean.SKUBean

/**
 * The bundled app configuration (assets/app_configs.json) as AppConfigLoader parses it: the SKU
 * list the purchase page shows while the server list loads.
 */
class AppConfigs {
    var skuList: List<SKUBean>? = null
}
