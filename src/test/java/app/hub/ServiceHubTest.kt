/*
 * Tests a hub whose four general fields are set before each call and mean different things per
 * method. They hold key material for an AES-CTR-HMAC key, a URL and method for an HTTP request, an
 * account for an auth token, and a task store for a run-once coroutine.
 */
package app.hub

import android.accounts.Account
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import l3.j_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceHubTest {
    /**
     * Passes only if block throws with exactly this message.
     */
    private fun fails(message: String, block: () -> Unit) =
        assertEquals(message, assertThrows(Exception::class.java, block).message)

    /**
     * Builds a key from a variant, an AES key of aesSize bytes, a 32-byte HMAC key and an optional
     * ID.
     */
    private fun key(aesSize: Int, variant: j_2, id: Int?) = ServiceHub().apply {
        accountOrKey = l3.k(16, 32, variant)
        stringOrTag = x3.i_2(y3.a_2(ByteArray(aesSize)))
        bundleOrSpec = x3.i_2(y3.a_2(ByteArray(32)))
        contextOrParams = id
    }.buildAesCtrHmac()

    @Test
    fun aesCtrHmacKey() {
        val plain = key(16, j_2.j, null)
        // Without an ID the output prefix is empty and both keys keep their sizes.
        assertEquals(listOf(0, 16, 32), listOf(plain.outputPrefix.a.size, plain.aesKey.g.a.size, plain.hmacKey.g.a.size))
        // This variant writes 0 followed by the ID's four big-endian bytes.
        assertArrayEquals(byteArrayOf(0, 1, 2, 3, 4), key(16, j_2.i, 0x01020304).outputPrefix.a)
        val tink = key(16, j_2.h, 0x01020304)
        // This variant starts with 1 instead of 0 and keeps the ID as its requirement.
        assertArrayEquals(byteArrayOf(1, 1, 2, 3, 4), tink.outputPrefix.a)
        assertEquals(0x01020304, tink.idRequirement)
        // A 32-byte AES key fails against parameters set for 16 bytes, and an ID fails for a
        // variant without one.
        fails("AES key size mismatch") { key(32, j_2.j, null) }
        fails("Cannot create key with ID requirement with parameters without ID requirement") { key(16, j_2.j, 7) }
    }

    @Test
    fun requestBuilding() {
        val hub = ServiceHub(7)
        fails("url == null") { hub.newRequestBuilder() }
        hub.setUrl("wss://example.test:8443/a?b=1")
        val url = hub.newRequestBuilder().url
        // wss becomes https, while host, port and path are kept.
        assertEquals(listOf("https", "example.test", 8443, "/a"), listOf(url.scheme, url.host, url.port, url.path))
        fails("Expected URL scheme 'http' or 'https' but was 'ftp'") { hub.setUrl("ftp://example.test/") }
        // POST needs a body, and an empty method is rejected as well.
        fails("method POST must have a request body.") { hub.setMethod("POST", null) }
        assertEquals("POST", hub.apply { setMethod("POST", V2.i6()) }.stringOrTag)
        fails("method.length() == 0") { hub.setMethod("", null) }
        fails("unexpected encodedPath: b") { hub.setEncodedPath("b") }
    }

    @Test
    fun authTokenThroughBinder() {
        // The fake service writes no exception, then either a bundle holding the token or null. It
        // reports the call as handled only for code 5.
        fun service(token: String?) = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                reply!!.writeNoException()
                com.google.android.gms.internal.auth.e_2.b(reply, token?.let { Bundle().apply { putString("authtoken", it) } })
                return code == 5
            }
        }
        val hub = ServiceHub().apply {
            accountOrKey = Account("a@x", "com.google")
            stringOrTag = "oauth2:email"
            bundleOrSpec = Bundle()
        }
        assertEquals("tok", hub.a(service("tok")))
        // A null bundle makes the call fail.
        fails("Service call returned null") { hub.a(service(null)) }
    }

    @Test
    fun runOnceAndSingleton() {
        var runs = 0
        val store = Z.N_2 { "data" }
        val hub = ServiceHub().apply {
            accountOrKey = B5.e_2()
            stringOrTag = s5.r_2()
            contextOrParams = store
        }
        repeat(2) {
            // A fresh runnable is set before each run, yet runs ends at 1, so the second run skips
            // it.
            hub.bundleOrSpec = listOf(Runnable { runs++ })
            suspend { hub.runCoroutine() }.startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })
        }
        assertEquals(1, runs)
        assertEquals("data", store.h.value!!.a)
        val context = RuntimeEnvironment.getApplication()
        // Repeated calls for the same context return the same object.
        assertSame(ServiceHub.getInstance(context, null), ServiceHub.getInstance(context, null))
    }
}
