// Stands in for the HTTP library's URL, its parsing builder and the encoded path builder.
package okhttp3

import java.net.URI

class o_2(@JvmField val scheme: String, @JvmField val host: String, @JvmField val port: Int, @JvmField val path: String)

class n_2 {
    private var url: o_2? = null

    /**
     * Ignores base, so relative input fails the scheme check here; OkHttp resolves it against base
     * instead.
     */
    fun b(base: o_2?, input: String) {
        val uri = URI(input)
        val scheme = uri.scheme?.lowercase()
        require(scheme == "http" || scheme == "https") { "Expected URL scheme 'http' or 'https' but was '${uri.scheme}'" }
        val port = if (uri.port != -1) uri.port else if (scheme == "http") 80 else 443
        url = o_2(scheme, requireNotNull(uri.host) { "Invalid URL host" }, port, uri.rawPath.ifEmpty { "/" })
    }

    fun a() = url!!
}

class l_2 {
    @JvmField
    var a = "/"

    fun b(path: String?) {
        require(path != null && path.startsWith("/")) { "unexpected encodedPath: $path" }
        a = path
    }
}
