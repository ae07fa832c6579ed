/*
 * ServiceHub keeps four untyped slots whose meaning depends on which constructor, setter or
 * callback filled them, and each method casts those slots to the types it expects. One path sends
 * an account, scope and options bundle to the auth manager service over a binder and turns the
 * reply into a result. Another assembles an HTTP request: setUrl, setMethod and setEncodedPath
 * fill the slots and newRequestBuilder hands the hub on. buildAesCtrHmac checks key material
 * against its parameters before making a key. runCoroutine runs a step once under a lock, and
 * getInstance keeps one shared, lazily built hub.
 */
package app.hub

import V2.i6
import Z.N_2
import android.accounts.Account
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.SparseArray
import com.google.android.gms.internal.auth.P_2
import com.google.android.gms.internal.auth.s_2
import io.flutter.embedding.engine.FlutterJNI
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.HashSet
import java.util.Locale
import javax.crypto.Cipher
import l3.j_2
import l3.k
import okhttp3.l_2
import s5.r_2
import t2.m_2

class ServiceHub : o2.d_2, y4.d_2 {
    /**
     * Holds the Account for a(), the parsed URL for request building, the key parameters for
     * buildAesCtrHmac, the lock for runCoroutine, or the last value passed to success().
     */
    @JvmField
    var accountOrKey: Any? = null

    /**
     * Holds the scope, the HTTP method, the AES key, a Cipher, the pending result for
     * runCoroutine, or the sqlite error tag.
     */
    @JvmField
    var stringOrTag: Any? = null

    /**
     * Holds the options Bundle, the HMAC key, the task list read by runSuspendable, the path
     * builder, or an error message.
     */
    @JvmField
    var bundleOrSpec: Any? = null

    /**
     * Holds the Context, the key ID as an Int, the store used by runSuspendable, the header map,
     * or error details.
     */
    @JvmField
    var contextOrParams: Any? = null

    constructor()

    /**
     * Mode 7 sets HTTP defaults: an empty header map, GET and a fresh path builder. Mode 3 fills
     * three slots, and any other mode fills all four.
     */
    constructor(mode: Int) {
        when (mode) {
            7 -> {
                contextOrParams = Collections.emptyMap<String, String>()
                stringOrTag = "GET"
                bundleOrSpec = l_2()
            }
            3 -> {
                accountOrKey = HashSet<String>()
                stringOrTag = L3.e_2(11)
                bundleOrSpec = T1.h_2(10)
            }
            else -> {
                accountOrKey = y.e_2(0)
                stringOrTag = SparseArray<String>()
                bundleOrSpec = y.g_2()
                contextOrParams = y.e_2(0)
            }
        }
    }

    constructor(cipher: Cipher) {
        stringOrTag = cipher
    }

    @Throws(N0.l_2::class, RemoteException::class, IOException::class)
    override fun a(binder: IBinder?): Any? {
        // A wrong type in any slot fails here with ClassCastException.
        val account = accountOrKey as Account?
        val scope = stringOrTag as String?
        val bundle = bundleOrSpec as Bundle?
        val context = contextOrParams as Context?

        val manager: P_2? = if (binder == null) {
            null
        } else {
            // An in-process implementation is used directly; otherwise the binder is wrapped in a
            // proxy for that interface.
            val local = binder.queryLocalInterface("com.google.android.auth.IAuthManagerService")
            if (local is P_2) local else s_2(binder, "com.google.android.auth.IAuthManagerService", 4)
        }
        val proxy: O2.a_2 = manager as s_2
        // Fields are written in the order token, account, scope, bundle, which must match the
        // order the service reads them.
        val parcel = Parcel.obtain().apply {
            writeInterfaceToken(proxy.h)
            com.google.android.gms.internal.auth.e_2.b(this, account)
            writeString(scope)
            com.google.android.gms.internal.auth.e_2.b(this, bundle)
        }

        // The reply to transaction 5 must hold a Bundle; a null Bundle ends in IOException.
        val reply = proxy.n(5, parcel)
        val resultBundle = com.google.android.gms.internal.auth.e_2.a(reply, Bundle.CREATOR) as Bundle?
        reply.recycle()
        if (resultBundle != null) {
            return o2.a_2.c(context, resultBundle)
        }
        throw IOException("Service call returned null")
    }

    // Records an sqlite error together with its message and details.
    override fun b(message: String?, details: Any?) {
        stringOrTag = "sqlite_error"
        bundleOrSpec = message
        contextOrParams = details
    }

    /**
     * setUrl must have run first, or this throws.
     */
    fun newRequestBuilder(): b0.b_2 {
        accountOrKey ?: throw IllegalStateException("url == null")
        return b0.b_2(this)
    }

    @Throws(GeneralSecurityException::class)
    fun buildAesCtrHmac(): l3.f_2 {
        val params = accountOrKey as k? ?: throw GeneralSecurityException("Cannot build without parameters")
        val aesKey = stringOrTag as x3.i_2? ?: throw GeneralSecurityException("Cannot build without key material")
        val hmacKey = bundleOrSpec as x3.i_2? ?: throw GeneralSecurityException("Cannot build without key material")

        // Each key must be exactly the size the parameters name, for example 16 bytes when
        // params.b is 16.
        if (params.b != aesKey.g.a.size) throw GeneralSecurityException("AES key size mismatch")
        if (params.c != hmacKey.g.a.size) throw GeneralSecurityException("HMAC key size mismatch")
        // An ID must be given exactly when the variant is not j.
        if (params.e !== j_2.j && contextOrParams == null)
            throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
        if (params.e === j_2.j && contextOrParams != null)
            throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")

        // Variant j adds no prefix. Variants i and h add a marker byte, 0 or 1, then the ID
        // big-endian, so ID 0x01020304 under i gives 00 01 02 03 04.
        val prefix = when (params.e) {
            j_2.j -> y3.a_2.a(ByteArray(0))
            j_2.i -> y3.a_2.a(ByteBuffer.allocate(5).put(0.toByte()).putInt(contextOrParams as Int).array())
            j_2.h -> y3.a_2.a(ByteBuffer.allocate(5).put(1.toByte()).putInt(contextOrParams as Int).array())
            else -> throw IllegalStateException("Unknown AesCtrHmacAeadParameters.Variant: " + params.e)
        }
        return l3.f_2(params, aesKey, hmacKey, prefix, contextOrParams as Int?)
    }

    suspend fun runSuspendable() {
        val store = contextOrParams as N_2
        val tasks = bundleOrSpec as List<*>?

        val state = if (tasks != null && !tasks.isEmpty()) {
            store.g().b(Z.l_2(store, this, null))
        } else {
            N_2.f(store, false)
        }
        store.h.u(state as Z.c_2)
    }

    fun getNativeLibFile(context: Context): File {
        // On Android this resolves to libflutter.so in the app's private lib directory.
        return File(context.getDir("lib", Context.MODE_PRIVATE), System.mapLibraryName("flutter"))
    }

    fun logFormatted(format: String, vararg args: Any?) {
        // Locale.US keeps numbers from using locale-specific digits or separators, and a null
        // contextOrParams turns forwarding off.
        val msg = String.format(Locale.US, format, *args)
        if (contextOrParams != null) {
            FlutterJNI.a(msg)
        }
    }

    fun setMethod(method: String?, body: i6?) {
        if (method == null) throw NullPointerException("method == null")
        require(method.isNotEmpty()) { "method.length() == 0" }
        // These five methods need a body. The body is only checked here, not stored.
        require(body != null || !(method == "POST" || method == "PUT" || method == "PATCH" ||
                method == "PROPPATCH" || method == "REPORT")) { "method $method must have a request body." }
        stringOrTag = method
    }

    fun setEncodedPath(path: String?) {
        (bundleOrSpec as l_2).b(path)
    }

    // Runs runSuspendable() once under the lock, then completes the pending result.
    suspend fun runCoroutine() {
        val pending = stringOrTag as r_2

        // The check before locking skips the lock once the result is complete. The check after
        // locking covers a caller that finished it during the wait.
        if (pending.T()) return

        val mutex = accountOrKey as B5.e_2
        mutex.c()
        try {
            if (pending.T()) return
            runSuspendable()
            pending.V(Unit)
        } finally {
            // The lock is released even when runSuspendable throws, and pending then stays
            // incomplete.
            mutex.e(null)
        }
    }

    @Throws(EOFException::class)
    fun setUrl(url: String?) {
        if (url == null) throw NullPointerException("url == null")
        val normalizedUrl = when {
            url.regionMatches(0, "ws:", 0, 3, ignoreCase = true) -> "http:" + url.substring(3)
            url.regionMatches(0, "wss:", 0, 4, ignoreCase = true) -> "https:" + url.substring(4)
            else -> url
        }
        val urlBuilder = okhttp3.n_2()
        urlBuilder.b(null, normalizedUrl)
        accountOrKey = urlBuilder.a()
    }

    override fun success(result: Any?) {
        accountOrKey = result
    }

    companion object {
        @JvmField
        var instance: ServiceHub? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?, taskExecutor: m_2?): ServiceHub? {
            if (instance == null) {
                val hub = ServiceHub()
                // The application context is kept, so the hub holds no Activity.
                val appContext = context!!.applicationContext
                hub.accountOrKey = d1.a_2(appContext, taskExecutor)
                hub.stringOrTag = d1.b_2(appContext, taskExecutor)
                hub.bundleOrSpec = d1.g_2(appContext, taskExecutor)
                hub.contextOrParams = d1.h_2(appContext, taskExecutor)
                instance = hub
            }
            return instance
        }
    }
}
