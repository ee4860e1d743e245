/*
 * Connects to a PC and pairs it with the signed-in account, reducing the outcome to one integer
 * code. connect runs ConnectCoroutine on the IO dispatcher. If that fails, it picks a code from
 * the Wi-Fi state and checkSameSubnet. If it succeeds, it calls pair, which sends a PairRequest
 * through NettySession and maps the reply. Code 0 means paired and is the only case that saves the
 * server or launches ConnectStateUpdater.
 */
package app.pairing

import android.content.Context
import android.net.ConnectivityManager
import app.account.ConnectCoroutine
import app.account.ConnectStateUpdater
import app.account.NettySession
import app.route.AppContextHolder
import com.ellerix.common.utils.MyLog
import com.ellerix.common.utils.SpUtils
import com.ellerix.common.utils.UserManager
import com.ellerix.pc_controller.bean.PairRequest
import com.ellerix.pc_controller.bean.PairResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.internal.and
import ui.JsonMessageFactory
import ui.NetworkAddressUtils

object PcConnector {


    /**
     * Only a failed connection triggers the Wi-Fi and subnet probes. After a successful socket,
     * the pairing code is returned unchanged.
     */
    suspend fun connect(ip: String, port: Int, group: Int?, saveDevice: Boolean, connectVip:Boolean):Int {
        val connectSuccess = withContext(Dispatchers.IO) {
            ConnectCoroutine(ip, port, group).awaitResult()
        } as Boolean
        MyLog.e("连接" + if (connectSuccess) "成功" else "失败")
        // 1: no wifi, 2: not in the same subnet, 3: same subnet but connection failed
        val result: Int =
                if(!connectSuccess) {
                    val connectManager =
                            AppContextHolder.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // A null network info is handled like a disconnected Wi-Fi and yields 1.
                    val wifiInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    if (wifiInfo == null || !wifiInfo.isConnected) {
                        MyLog.i("Netty", "no wifi---")
                        1
                    } else {
                        checkSameSubnet(ip)
                    }
                } else {
                    val result = pair(connectVip)
                    // The server address is persisted only when the caller asks for it and pairing
                    // returned 0.
                    if(saveDevice && result == 0) {
                        SpUtils.ControllerConfig.saveServerInfo(ip, port)
                    }
                    result
                }
        MyLog.i("Netty", "connect fail: $result")
        return result
    }

   /**
    * Checks each octet of the target address against the local address under the local mask: 3 if
    * all match, otherwise 2. If the local address can't be read, it counts as a match. A
    * non-numeric octet throws in toInt and yields 2.
    */
   private fun checkSameSubnet(ip:String):Int {
       val result = try {
           val split = ip.split('.')
           if (split.size != 4) {
               false
           } else {
               val addressAndMask: Pair<ByteArray, ByteArray>? = NetworkAddressUtils.getLocalAddressAndMask()
               if (addressAndMask == null) {
                   // local address unknown: treated as same subnet
                   true
               } else {
                   var inSameAddress: Boolean = true
                   for (i in split.indices) {
                       val ip1 = split[i]
                       // These unsigned strings are used only by the log line.
                       val ip2 = addressAndMask.first[i].toUByte().toString()
                       val mask = addressAndMask.second[i].toUByte().toString()
                       MyLog.i("ip1: $ip1, ip2: $ip2, mask: $mask")
                       val part = split[i].toInt()
                       if (part > 255) {
                           inSameAddress = false
                           break
                       }

                       val maskPart = addressAndMask.second[i] and 0xFF
                       val localNetworkPart = addressAndMask.first[i] and maskPart
                       if (localNetworkPart != part.and(maskPart)) {
                           inSameAddress = false
                           break
                       }
                   }
                   if (inSameAddress) {
                       MyLog.i("$ip is in same address")
                   }
                   inSameAddress
               }
           }
       } catch (e: Exception) {
           false
       }
       return if(result) {
           MyLog.e("Netty", "Check wifi: no problem!")
        3
       } else {
           2
       }
    }



    /**
     * Returns 4 without sending anything when no user email is available. A null reply gives 3,
     * and so does any reply that is not a PairResponse.
     */
    private suspend fun pair(connectVip:Boolean): Int{
        MyLog.i("pair server...")
        val user = UserManager.getCurrentUser()
        val account = user?.email ?: return 4

        val state = if(UserManager.isVip()) 1 else 0
        MyLog.i("account: $account, state: $state")
        val message = JsonMessageFactory.toJsonMessage(System.currentTimeMillis().toInt(), PairRequest(account, state))
        val receive = NettySession.sendMessage(message, 5000)
        MyLog.i("Netty", "receive pair response: $receive")
        if (receive == null) {
            MyLog.i("PC未及时响应")
            return 3
        } else if (receive is PairResponse) {
            return when(receive.pair_result) {
                0 -> {
                    // When connectVip is set and the VIP status reported by the PC differs from
                    // the local one, pairing fails with 5 and no updater is launched.
                    if (connectVip && receive.vip_status != state) {
                        5
                    } else {
                        NettySession.launch(ConnectStateUpdater(account, receive.isVipUser == PairResponse.VIP_USER_TRUE))
                        0
                    }
                }
                // A pair_result of 1 or 2 gives the same code as a missing account.
                1, 2 -> 4
                else -> 3
            }
        }
        return 3
    }

}
