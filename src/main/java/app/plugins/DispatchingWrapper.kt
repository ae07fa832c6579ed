/*
 * Implements twelve callback and adapter interfaces in one class whose behaviour depends on an
 * integer kind and a single target object set at construction. Each method casts target to the
 * type it needs, so an instance only works for the methods that match how it was built, and a
 * mismatch throws ClassCastException. Several constructors choose the kind themselves and create
 * or store target from their arguments. Only onCloseMenu, accept, onOpenSubMenu and toString read
 * kind; the companion object holds two stateless helpers.
 */
package app.plugins

import adapter.ConsumerHandler
import adapter.ConsumerRegistration
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.net.NetworkCapabilities
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.Window
import backend.CreationContext
import callback.ConsumerCallback
import calls.PendingCall
import common.ClockSource
import compat.ContentInfoView
import crypto.EngineCreator
import crypto.EngineFactory
import datastore.DataState
import datastore.ErrorState
import datastore.FinalState
import datastore.StoreState
import datastore.UninitializedState
import flow.MutableStateHolder
import flow.StateFlows
import flowinternal.FlowConstants
import gmsapi.ListenerKey
import gmsapi.RemoteCall
import gmsapi.ResultNotifier
import gmsclient.ClientConfig
import gmsclient.ParcelHelper
import gmsclient.ResultBinder
import gmsclient.ServiceClient
import holders.ListenerHolder
import inject.ValueProvider
import java.io.File
import java.io.IOException
import java.lang.reflect.Proxy
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.NoSuchPaddingException
import kotlin.reflect.KClass
import menu.MenuCallback
import menu.MenuModel
import menu.PresenterCallback
import menu.SubMenuModel
import modules.ContextModule
import modules.InstanceProvider
import payload.RequestPayload
import recycler.BoundsCallback
import recycler.ItemLayoutParams
import recycler.LayoutHelper
import remote.Dispatcher
import remote.ListenerHost
import remote.Parcels
import remote.RemoteClient
import remote.StatusCallback
import request.RequestData
import setup.Initializer
import tasks.CompleteListener
import tasks.PendingTask
import tasks.SuccessListener
import tasks.TaskOwner
import tasks.TaskSource
import timing.TimeSource
import ui.DelegateImpl
import ui.ToolbarBar
import util.LazyValue
import widget.ActionPresenter
import widget.PopupCallback

// One shared implementation; kind selects which wrapped behaviour the interface methods use.
class DispatchingWrapper : ValueProvider, RemoteCall, ContentInfoView, ResultNotifier, CompleteListener, InstanceProvider, PresenterCallback, MenuCallback, PopupCallback, SuccessListener, BoundsCallback, EngineFactory {

    /**
     * Branch selector for the methods that read it; the typed constructors set it to 6, 7, 12, 13
     * or 14, and the others take it from the caller.
     */
    @JvmField
    val kind: Int

    /**
     * Never reassigned, so its runtime type decides which methods of this instance can run without
     * a failed cast.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * The config is not kept; kind 6 makes accept write this payload to the service.
     */
    constructor(config: ClientConfig?, payload: RequestPayload?) {
        kind = 6
        target = payload
    }

    /**
     * The fields are assigned before the null check, but a null owner still makes construction
     * throw NullPointerException; the owner itself is not kept.
     */
    constructor(owner: TaskOwner?, call: PendingCall?) {
        kind = 14
        target = call
        Objects.requireNonNull(owner)
    }

    /**
     * Kind 3 gets an empty list with capacity 9 for addContribution, kind 11 a state holder
     * starting at UninitializedState for currentState and updateState, and any other kind a
     * LazyValue whose Initializer receives this instance.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            3 -> ArrayList<Any?>(9)
            11 -> StateFlows.create(UninitializedState.INSTANCE)
            else -> LazyValue(Initializer(this))
        }
    }

    constructor(z: Boolean) {
        kind = 12
        target = AtomicBoolean(z)
    }

    /**
     * The marker file lives in the no-backup directory, so it is missing both after a fresh
     * install and after a restore. When this call creates it and the preferences already hold
     * entries, those entries came back with a restore and are cleared.
     */
    constructor(context: Context) {
        kind = 13
        target = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        val file = File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                // createNewFile returns false when the file appeared in between, so only the
                // caller that actually creates it checks and clears.
                if (file.createNewFile()) {
                    val empty = synchronized(this) { (target as SharedPreferences).all.isEmpty() }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        // commit writes synchronously, so the cleared preferences are stored
                        // before the constructor returns.
                        synchronized(this) { (target as SharedPreferences).edit().clear().commit() }
                    }
                }
            } catch (e: IOException) {
                // The preferences stay as they are, and the next construction retries because the
                // file still does not exist.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
            }
        }
    }

    constructor(info: ContentInfo) {
        kind = 7
        target = info
    }

    /**
     * Kind 16 forwards to the delegate; every other kind expects an action presenter.
     */
    override fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean) {
        when (kind) {
            16 -> (target as DelegateImpl).closeActionMenu(menu)
            else -> {
                // Closing goes through the parent's root menu, so the whole menu tree closes, not
                // only this submenu.
                if (menu is SubMenuModel) menu.parentMenu.rootMenu().close(false)
                val callback = (target as ActionPresenter).callback
                if (callback != null) callback.onCloseMenu(menu, allMenusAreClosing)
            }
        }
    }

    /**
     * Kind 6 writes the result binder and then the stored payload, and sends transaction 3. Other
     * kinds write target as RequestData, then the status callback, then a null string, and send
     * request 63. A parcel is read back in write order, so this order is part of the call. Results
     * reach taskSource through the binder or callback written here.
     */
    override fun accept(client: Any?, source: Any?) {
        when (kind) {
            6 -> {
                val serviceClient = client as ServiceClient
                val taskSource = source as TaskSource
                val binder = ResultBinder(2, taskSource)
                val service = serviceClient.service
                val requestPayload = target as RequestPayload?
                val parcel = service.obtainData()
                parcel.writeStrongBinder(binder)
                ParcelHelper.writeTyped(parcel, requestPayload)
                service.transact(3, parcel)
            }
            else -> {
                val taskSource = source as TaskSource
                val remoteClient = client as RemoteClient
                val requestData = target as RequestData?
                val service = remoteClient.service
                val callback = StatusCallback(0, taskSource)
                val parcel = service.newRequestParcel()
                Parcels.writeTyped(parcel, requestData)
                parcel.writeStrongBinder(callback)
                parcel.writeString(null)
                service.sendRequest(63, parcel)
            }
        }
    }

    override fun clip(): ClipData = (target as ContentInfo).clip

    /**
     * Valid only for kind 3's list. A null contribution throws before anything is added, and
     * duplicates are kept.
     */
    @Suppress("UNCHECKED_CAST")
    fun addContribution(contribution: Any?) {
        val contributions = target as ArrayList<Any?>
        if (contribution == null) {
            throw NullPointerException("Set contributions cannot be null")
        }
        contributions.add(contribution)
    }

    /**
     * Left edge minus the decoration inset and the left margin: left 40, inset 4 and margin 8 give
     * 28.
     */
    override fun childStart(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return view.left - layoutParams.insets.left - layoutParams.leftMargin
    }

    /**
     * Kind 16 reports the submenu to the window callback when one exists and always returns true.
     * Otherwise the presenter's own menu returns false without forwarding. Any other menu goes to
     * the presenter's callback, whose answer is returned, or false when there is no callback.
     */
    override fun onOpenSubMenu(menu: MenuModel?): Boolean {
        when (kind) {
            16 -> {
                val callback = (target as DelegateImpl).window.callback
                callback?.onMenuOpened(108, menu)
                return true
            }
            else -> {
                val presenter = target as ActionPresenter
                var handled = false
                // Any other menu must be a SubMenuModel, or the cast below throws.
                if (menu !== presenter.menu) {
                    (menu as SubMenuModel).item
                    val callback = presenter.callback
                    if (callback != null) handled = callback.onOpenSubMenu(menu)
                }
                return handled
            }
        }
    }

    /**
     * The pending flag is cleared and the listener read together under the state's lock, and
     * dispatch runs after the lock is released. With no listener nothing is dispatched, but the
     * flag is still cleared.
     */
    override fun notifyResult(result: Any?) {
        val state = (target as ListenerHost).state
        val listener = synchronized(state) {
            state.pending = false
            (state.holder as ListenerHolder).listener as ListenerKey?
        }
        if (listener != null) (state.dispatcher as Dispatcher).dispatch(listener, 2441)
    }

    override fun onMenuItemSelected(menu: MenuModel?, item: MenuItem?): Boolean = false

    /**
     * A new CreationContext is built on every call; nothing is cached.
     */
    override fun get(): Any {
        val context = (target as ContextModule).context
        return CreationContext(context, ClockSource(23), TimeSource(23))
    }

    override fun parentStart(): Int = (target as LayoutHelper).paddingStart()

    /**
     * Width minus end padding: width 1080 with padding 16 gives 1064.
     */
    override fun parentEnd(): Int = (target as LayoutHelper).let { it.width - it.paddingEnd() }

    // Tries the preferred security providers first, then the platform default.
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun create(algorithm: String?): Any {
        val creator = target as EngineCreator
        val names = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val providers = ArrayList<Provider>()
        for (name in names) {
            Security.getProvider(name)?.let { providers.add(it) }
        }
        // Any Exception from a preferred provider moves on to the next one. Only the last call,
        // with a null provider, passes its exceptions to the caller.
        for (provider in providers) {
            try {
                return creator.instantiate(algorithm, provider)
            } catch (e: Exception) {
            }
        }
        return creator.instantiate(algorithm, null)
    }

    override fun flags(): Int = (target as ContentInfo).flags

    /**
     * While the overflow menu shows, the change is reported as a panel close and the method
     * returns. Otherwise the panel is reported opened only if onPreparePanel returns true.
     */
    override fun onMenuModeChange(menu: MenuModel?) {
        val toolbarBar = target as ToolbarBar
        val callback = toolbarBar.windowCallback
        if (toolbarBar.decorToolbar.toolbar.isOverflowMenuShowing()) {
            callback.onPanelClosed(108, menu)
            return
        }
        if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    override fun wrapped(): ContentInfo = target as ContentInfo

    override fun childAt(index: Int): View? = (target as LayoutHelper).childAt(index)

    override fun source(): Int = (target as ContentInfo).source

    /**
     * The task is not inspected; each call counts the latch down once, waking waiters when the
     * count reaches zero.
     */
    override fun onComplete(task: PendingTask?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * The value is ignored; the call's completion source must be a TaskSource.
     */
    override fun onSuccess(value: Any?) {
        ((target as PendingCall).completionSource as TaskSource).task.complete()
    }

    /**
     * Mirror of childStart: right 200 with inset 4 and margin 8 gives 212.
     */
    override fun childEnd(view: View): Int {
        val layoutParams = view.layoutParams as ItemLayoutParams
        return view.right + layoutParams.insets.right + layoutParams.rightMargin
    }

    /**
     * Builds a proxy implementing Consumer, loaded through target's class loader, whose calls go
     * to a ConsumerHandler for clazz and callback. It is registered with the activity through the
     * extension's add method, found by reflection. The returned registration keeps the remove
     * method, the extension and the same proxy, so that exact object can be removed later. Missing
     * methods or failing calls throw.
     */
    fun addConsumer(extension: Any, clazz: KClass<*>, activity: Activity, callback: ConsumerCallback): ConsumerRegistration {
        val arguments = arrayOfNulls<Any>(2)
        arguments[0] = activity
        val handler = ConsumerHandler(clazz, callback)
        val consumer = Proxy.newProxyInstance(target as ClassLoader, arrayOf(consumerClass()), handler)
        arguments[1] = consumer
        extension.javaClass.getMethod("addWindowLayoutInfoListener", Activity::class.java, consumerClass()).invoke(extension, *arguments)
        val method = extension.javaClass.getMethod("removeWindowLayoutInfoListener", consumerClass())
        return ConsumerRegistration(method, extension, consumer)
    }

    fun currentState(): StoreState = (target as MutableStateHolder).currentValue() as StoreState

    /**
     * Only kind 7 prints the wrapped ContentInfo; other kinds keep the default string.
     */
    override fun toString(): String {
        if (kind == 7) {
            return "ContentInfoCompat{" + target + "}"
        }
        return super.toString()
    }

    // Retries until the state holder accepts the merged state.
    fun updateState(newState: StoreState) {
        val stateHolder = target as MutableStateHolder
        // compareAndSet fails if the holder changed after currentValue was read, and the loop then
        // recomputes from the new value. Null is passed as FlowConstants.NULL_VALUE on both sides.
        do {
            val currentState = stateHolder.currentValue() as StoreState?
            val next: StoreState? = if (currentState !is ErrorState && currentState != UninitializedState.INSTANCE) {
                if (currentState is DataState) {
                    if (newState.version > currentState.version) newState else currentState
                } else if (currentState is FinalState) {
                    currentState
                } else {
                    throw UnexpectedStateException()
                }
            } else newState
        } while (!stateHolder.compareAndSet(currentState ?: FlowConstants.NULL_VALUE, next ?: FlowConstants.NULL_VALUE))
    }

    /**
     * Loaded through target on each call; throws ClassNotFoundException if that loader cannot see
     * the class.
     */
    @Throws(ClassNotFoundException::class)
    fun consumerClass(): Class<*> = (target as ClassLoader).loadClass("java.util.function.Consumer")

    companion object {
        // Null parts appear as the text null: buildKey("a", null) gives a|T|null|*.
        @JvmStatic
        fun buildKey(first: String?, second: String?): String = "$first|T|$second|*"

        // Returns a new list that is never empty; internet with Wi-Fi and VPN gives [wifi, vpn].
        @JvmStatic
        fun transportTypes(capabilities: NetworkCapabilities?): ArrayList<String> {
            val result = ArrayList<String>()
            // Without the internet capability the result is just "none", whatever transports are
            // present.
            if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                result.add("none")
                return result
            }
            // Wi-Fi and Wi-Fi Aware both map to a single "wifi" entry. Several labels can appear
            // together, in this fixed order.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) result.add("wifi")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) result.add("ethernet")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) result.add("vpn")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) result.add("mobile")
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) result.add("bluetooth")
            // "other" covers networks with the internet capability but none of the listed
            // transports.
            if (result.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) result.add("other")
            if (result.isEmpty()) result.add("none")
            return result
        }
    }

}
