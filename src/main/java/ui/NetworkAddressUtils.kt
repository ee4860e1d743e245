package ui

import com.ellerix.common.utils.MyLog
import java.net.Inet4Address
import java.net.InterfaceAddress
import java.net.NetworkInterface
import java.net.SocketException

object NetworkAddressUtils {
    /**
     * Get the local IP address and subnet mask from the network interfaces.
     * Returns a pair of (localAddress, networkMask) as ByteArrays, or null if not found.
     */
    @Throws(SocketException::class)
    fun getLocalAddressAndMask(): Pair<ByteArray, ByteArray>? {
        // The first non-loopback IPv4 address in enumeration order is returned. Later interfaces
        // are never examined.
        NetworkInterface.getNetworkInterfaces().toList().forEach { iface ->
            iface.interfaceAddresses.toList().forEach { interfaceAddress: InterfaceAddress ->
                val address = interfaceAddress.address
                if (address is Inet4Address && address.getHostAddress() != "127.0.0.1") {
                    val prefixLength = interfaceAddress.networkPrefixLength.toInt()
                    // Calculate subnet mask as an integer
                    val maskInt = 0xFFFFFFFF.toInt() shl (32 - prefixLength)
                    MyLog.i("prefixLength: $prefixLength, maskInt: $maskInt")
                    // Convert maskInt to a byte array of size 4
                    val maskBytes = ByteArray(4)
                    for (index in 0 until 4) {
                        // The most significant byte comes first. For example, 0xFFFFFF00 becomes
                        // [255, 255, 255, 0].
                        maskBytes[index] = (maskInt shr ((3 - index) * 8) and 0xFF).toByte()
                    }

                    // getAddress returns the four address bytes in network order, matching the
                    // mask layout.
                    return Pair(address.getAddress(), maskBytes)
                }
            }
        }
        return null // Return null if no matching address is found
    }
}
