/*
 * Tests DispatchingWrapper, whose constructor arguments (a kind number, a target or both) decide
 * which adapter it acts as. The roles are preference wiping, transport labels, provider-ordered
 * engine creation, state merging, menu callbacks, recycler bounds, content info, remote binder
 * calls, task listeners, a window-layout proxy and component wiring. Each test checks only the
 * role its arguments select.
 */
package app.plugins

import android.app.Activity
import android.content.ClipData
import android.os.*
import android.view.*
import android.widget.*
import backend.*
import callback.*
import calls.*
import common.*
import crypto.*
import datastore.*
import gmsapi.*
import gmsclient.*
import holders.*
import java.io.*
import java.security.*
import java.util.concurrent.*
import java.util.function.Consumer
import menu.*
import modules.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import payload.*
import recycler.*
import remote.*
import tasks.*
import ui.*
import widget.*

@RunWith(RobolectricTestRunner::class)
class DispatchingWrapperTest {
    private val ctx = RuntimeEnvironment.getApplication()

    // Writes a single string, which the fake binder reads back.
    class Req : RequestPayload {
        override fun describeContents() = 0
        override fun writeToParcel(p: Parcel, f: Int) = p.writeString("r")
    }

    // Keeps the consumers added through it and removes them on request, so the test can fire one
    // and count the rest.
    class Ext {
        val added = ArrayList<Consumer<Any?>>()
        fun addWindowLayoutInfoListener(a: Activity, c: Consumer<Any?>) = added.add(c)
        fun removeWindowLayoutInfoListener(c: Consumer<Any?>) = added.remove(c)
    }

    @Test
    fun restoredInstallWipedOnce() {
        val name = "com.google.android.gms.appid"
        val prefs = ctx.getSharedPreferences(name, 0)
        prefs.edit().putInt("t", 1).commit()
        // The first construction empties the preferences and creates a no-backup file beside them.
        // Once that file exists, a later construction keeps newly written values.
        DispatchingWrapper(ctx)
        assertTrue(prefs.all.isEmpty() && File(ctx.noBackupFilesDir, "$name-no-backup").exists())
        prefs.edit().putInt("t", 2).commit()
        DispatchingWrapper(ctx)
        assertEquals(2, prefs.getInt("t", 0))
    }

    @Test
    fun transportLabels() {
        fun labels(cap: Int, vararg t: Int) = DispatchingWrapper.transportTypes(ShadowNetworkCapabilities.newInstance()
            .also { c -> shadowOf(c).addCapability(cap); t.forEach { shadowOf(c).addTransportType(it) } })
        // With capability 12, transports map to names in order, and no transport gives other.
        // Capability 13 alone, or null capabilities, give none.
        assertEquals("[[wifi, vpn], [bluetooth], [other], [none], [none]]",
            "${listOf(labels(12, 1, 4), labels(12, 2), labels(12), labels(13, 1), DispatchingWrapper.transportTypes(null))}")
    }

    @Test
    fun enginesFromPreferredProvidersFirst() {
        val tried = ArrayList<String?>()
        val w = DispatchingWrapper(0, EngineCreator { alg, p ->
            tried += p?.name
            if (p?.name == "GmsCore_OpenSSL" || alg == "bad") throw NoSuchAlgorithmException()
            alg + p?.name
        })
        val names = listOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        names.forEach { Security.addProvider(object : Provider(it, "1", "") {}) }
        // Named providers are tried in list order and the first success wins, so AES comes from
        // the second one. Once they are removed, bad reaches only the null-provider attempt, and
        // that failure is thrown.
        val made = w.create("AES")
        names.forEach { Security.removeProvider(it) }
        assertThrows(NoSuchAlgorithmException::class.java) { w.create("bad") }
        assertEquals(listOf("AESAndroidOpenSSL", names + null), listOf(made, tried))
    }

    @Test
    fun stateMergeRules() {
        val w = DispatchingWrapper(11)
        assertSame(UninitializedState.INSTANCE, w.currentState())
        val s = listOf(ErrorState(IOException(), 1), DataState("a", 3), DataState("b", 3), DataState("c", 5),
            FinalState(IOException()), DataState("d", 9))
        // Trace: data a replaces the error. Data b, with the same second argument as a, is
        // ignored. c with 5 replaces a. The final state replaces c and is kept even against d with
        // 9.
        assertEquals(listOf(s[0], s[1], s[1], s[3], s[4], s[4]), s.map { w.updateState(it); w.currentState() })
        val other = DispatchingWrapper(11).apply { updateState(object : StoreState(1) {}) }
        // A wrapper whose state is a bare store state rejects incoming data with
        // UnexpectedStateException.
        assertThrows(UnexpectedStateException::class.java) { other.updateState(s[1]) }
    }

    @Test
    fun menuCallbacks() {
        val ev = ArrayList<String>()
        var prepared = false
        var showing = true
        val cb = object : PresenterCallback, WindowCallback {
            override fun onCloseMenu(m: MenuModel?, all: Boolean) { ev += if (m is SubMenuModel) "sub" else "root" }
            override fun onOpenSubMenu(m: MenuModel?) = true
            override fun onMenuOpened(f: Int, m: MenuModel?) = ev.add("open $f")
            override fun onPanelClosed(f: Int, m: MenuModel?) { ev += "closed $f" }
            override fun onPreparePanel(f: Int, v: View?, m: MenuModel?) = prepared
        }
        val root = MenuModel().apply { presenters += cb }
        val popup = DispatchingWrapper(0, ActionPresenter(cb, root))
        // Closing a nested submenu first closes the root, whose presenter logs root. It then hands
        // the submenu itself to the callback, which logs sub.
        popup.onCloseMenu(SubMenuModel(SubMenuModel(root, null), null), true)
        assertFalse(popup.onOpenSubMenu(root))
        assertTrue(popup.onOpenSubMenu(SubMenuModel(root, null)))
        // This kind reports the menu as opened for feature 108 and returns true.
        assertTrue(DispatchingWrapper(16, DelegateImpl(DelegateImpl.Window(cb))).onOpenSubMenu(root))
        val bar = DispatchingWrapper(0, ToolbarBar(cb, ToolbarBar.DecorToolbar(object : Toolbar(ctx) {
            override fun isOverflowMenuShowing() = showing
        })))
        // While the overflow menu shows, a mode change closes panel 108. Once the overflow is
        // hidden, the panel is opened again only when onPreparePanel returns true.
        bar.onMenuModeChange(root)
        showing = false
        bar.onMenuModeChange(root)
        prepared = true
        bar.onMenuModeChange(root)
        assertEquals(listOf("root", "sub", "open 108", "closed 108", "open 108"), ev)
    }

    @Test
    fun itemBounds() {
        val parent = FrameLayout(ctx).apply { setPaddingRelative(16, 0, 16, 0); layout(0, 0, 1080, 9) }
        val child = View(ctx).also { parent.addView(it) }
        child.layoutParams = ItemLayoutParams(9, 9).apply { leftMargin = 4; rightMargin = 4; insets.set(8, 0, 8, 0) }
        child.layout(40, 0, 200, 9)
        val w = DispatchingWrapper(0, LayoutHelper(parent))
        // Start is 40 minus margin 4 minus inset 8, giving 28. End is 200 plus 4 plus 8, giving
        // 212. The parent end is width 1080 minus end padding 16, giving 1064.
        assertEquals(listOf(28, 212, 16, 1064, child), listOf(w.childStart(child), w.childEnd(child), w.parentStart(), w.parentEnd(), w.childAt(0)))
    }

    @Test
    fun contentInfoWrapper() {
        val clip = ClipData.newPlainText("", "")
        val info = ContentInfo.Builder(clip, 1).setFlags(1).build()
        val w = DispatchingWrapper(info)
        // Clip, flags and source come from the platform object, and the wrapper prints it inside
        // ContentInfoCompat braces.
        assertEquals(listOf(clip, 1, 1, info, "ContentInfoCompat{$info}"), listOf(w.clip(), w.flags(), w.source(), w.wrapped(), "$w"))
    }

    @Test
    fun remoteCalls() {
        val src = TaskSource()
        val seen = ArrayList<Any?>()
        val remote = object : Binder() {
            override fun onTransact(c: Int, d: Parcel, r: Parcel?, f: Int): Boolean {
                seen += c
                // Code 3 comes through ServiceProxy, which reads a reply, so only that branch
                // writes one. The one-way call has no reply parcel and a different field order.
                seen.addAll(if (c == 3) listOf((d.readStrongBinder() as ResultBinder).source, d.readInt(), d.readString())
                    .also { r!!.writeNoException() }
                else listOf(d.readInt(), (d.readStrongBinder() as StatusCallback).source, d.readString()))
                return true
            }
        }
        DispatchingWrapper(ClientConfig(), Req()).accept(ServiceClient(ServiceProxy(remote)), src)
        DispatchingWrapper(0, null).accept(RemoteClient(RemoteService(remote)), src)
        // The 1 before r is the marker writeTypedObject puts before a non-null parcelable. The
        // one-way call sends 0 for its null payload, then the same source, and readString finds no
        // string.
        assertEquals(listOf(3, src, 1, "r", 63, 0, src, null), seen)
        val key = ListenerKey()
        val d = Dispatcher { k, m -> seen.addAll(listOf(k, m)) }
        val state = ListenerHost.State(true, ListenerHolder(key), d)
        DispatchingWrapper(0, ListenerHost(state)).notifyResult(null)
        DispatchingWrapper(0, ListenerHost(ListenerHost.State(true, ListenerHolder(null), d))).notifyResult(null)
        // Notifying clears pending and dispatches the held key with 2441. A holder with a null key
        // dispatches nothing.
        assertFalse(state.pending)
        assertEquals(listOf(key, 2441), seen.drop(8))
        val call = PendingCall(TaskSource())
        // A success callback completes the call's completion source.
        DispatchingWrapper(object : TaskOwner {}, call).onSuccess(null)
        assertTrue(call.completionSource.task.isComplete)
        // onComplete counts the latch down even when given a null task.
        assertEquals(0L, CountDownLatch(1).also { DispatchingWrapper(0, it).onComplete(null) }.count)
        assertThrows(NullPointerException::class.java) { DispatchingWrapper(null, call) }
    }

    @Test
    fun windowLayoutThroughProxy() {
        val got = ArrayList<Any?>()
        val ext = Ext()
        val reg = DispatchingWrapper(0, javaClass.classLoader)
            .addConsumer(ext, String::class, Activity(), ConsumerCallback { got += it })
        // Firing the registered consumer reaches the callback, and unsubscribe removes it from the
        // extension.
        ext.added[0].accept("l")
        reg.unsubscribe()
        assertEquals(listOf("l", 0), got + ext.added.size)
    }

    @Test
    fun componentWiring() {
        assertSame(ctx, (DispatchingWrapper(0, ContextModule(ctx)).get() as CreationContext).applicationContext)
        val set = DispatchingWrapper(3).apply { addContribution("a"); addContribution("a") }
        // Kind 3 keeps duplicate contributions in order and rejects null.
        assertEquals(listOf("a", "a"), set.target)
        assertThrows(NullPointerException::class.java) { set.addContribution(null) }
        assertEquals("a|T|b|*", DispatchingWrapper.buildKey("a", "b"))
        assertTrue((DispatchingWrapper(5).target as Lazy<*>).value is Set<*>)
    }
}
