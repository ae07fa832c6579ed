// Stands in for the HTTP library's request builder: keeps the URL and method set so far.
package b0

import app.hub.ServiceHub

class b_2(hub: ServiceHub) {
    @JvmField
    val url = hub.accountOrKey as okhttp3.o_2

    @JvmField
    val method = hub.stringOrTag as String
}
