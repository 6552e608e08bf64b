/*
 * Holds one named server endpoint: an alias, a comma-separated host list and secure and local-only
 * flags, read from and written back to a pipe-separated string. resolveSocketAddresses expands
 * each host entry through DNS into socket addresses, and isWhitelisted checks the host name of
 * every resolved address against the domain filter in the shared setting manager.
 */
package com.lorrerel.profinanceapi.trading

import com.lorrerel.profinanceapi.ServerApi
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.UnknownHostException
import java.util.Locale

class ConnectionSettings {

    var alias: String = ""
        private set
    var baseUri: String = ""
        private set
    @get:JvmName("isSecure")
    var secure: Boolean = false
        private set
    var localOnly: Boolean = false
        private set
    var address: InetAddress? = null
    var port: Int = 0

    constructor(_alias: String, _baseUri: String, _secure: Boolean, _localOnly:Boolean) {
        alias = _alias
        baseUri = _baseUri
        secure = _secure
        localOnly = _localOnly
    }

    constructor(settingsString: String) {
        // Trailing empty fields are dropped, and fewer than two fields leaves every property at
        // its default. For example "Main|host:8443|true" gives alias Main and secure true, while
        // localOnly stays false. Only the exact text "true" sets a flag.
        val data = settingsString.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (data.size > 1) {
            alias = data[0]
            baseUri = data[1]
            if (data.size > 2 && data[2] == "true") {
                secure = true
            }
            if (data.size > 3 && data[3] == "true") {
                localOnly = true
            }
        }
    }

    fun resolveSocketAddresses():ArrayList<InetSocketAddress>{
        val list =baseUri.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var addresses= ArrayList<InetSocketAddress>()
        for (it in list){
            val parts = it.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // A bare host uses 443 when secure and 80 otherwise, and "host:8443" uses 8443. A
            // non-numeric port throws NumberFormatException from toInt, and that exception is not
            // caught here.
            var port=if(secure) 443 else 80
            var host=""
            if(parts.size==2){
                host=parts[0]
                port=parts[1].toInt()
            } else if(parts.size==1){
                host=parts[0]
            }
            // Hosts that fail to resolve are skipped, so the list can be shorter than the host
            // list or empty.
            try{
                val sockets=InetAddress.getAllByName(host)
                for(socket in sockets) {
                    addresses.add(InetSocketAddress(socket,port))
                }
            } catch (exception:UnknownHostException){
            }
        }
        return addresses
    }
    fun isWhitelisted():Boolean{
        val domainFilter = ServerApi.Instance.settingManager.secureDomainNames
        val resolved = resolveSocketAddresses()
        // With a non-empty filter, an endpoint that resolves to nothing is rejected. With an empty
        // filter every address passes, and so does an empty list.
        if (domainFilter.isNotEmpty() && resolved.isEmpty()) return false
        var allAllowed=true
        for(address in resolved)
        {
            var allowed = domainFilter.isEmpty()
            for(domain in domainFilter)
            {
                if(allowed) continue
                allowed=matchesDomain(address.hostName, domain)
            }
            if(allAllowed&&allowed) continue
            allAllowed=false
        }
        return allAllowed
    }

    /**
     * Case and trailing dots are ignored, so "a.b.c" matches the domains "b.c" and ".b.c" but not
     * "xb.c". A blank domain matches nothing.
     */
    private fun matchesDomain(host: String, domain: String): Boolean {
        val h = host.trimEnd('.').lowercase(Locale.ROOT)
        val d = domain.trim().trimStart('.').trimEnd('.').lowercase(Locale.ROOT)
        if (d.isEmpty()) return false
        return h == d || h.endsWith(".$d")
    }

    override fun toString(): String {
        return "$alias|$baseUri|$secure|$localOnly"
    }
}
