/*
 * Tests the contacts plug-in's handlers on the JVM by running each MethodCall through
 * PendingAction on a one-thread executor and reading the Reply it fills. settle() is the sync
 * point: it waits for that executor and then idles the main looper, so replies from either thread
 * have landed before an assert reads them. Handlers that start an activity for a result are bound
 * to MainActivity's binding first, and finish() later delivers that result under the same request
 * code. FakeContacts supplies the rows that the picker and the observer read.
 */
package contacts

import accounts.Account
import android.app.Application
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.*
import android.provider.ContactsContract.Contacts
import android.provider.Settings
import com.zentetro.lite.MainActivity
import contacts.actions.ActionIntentHandler
import contacts.core.MethodHandler
import contacts.intents.OpenIntentHandler
import contacts.permissions.*
import contacts.picker.*
import contacts.ringtone.RingtonePickerHandler
import io.flutter.plugin.common.*
import java.util.concurrent.Executors
import metadata.RawContactRef
import observers.ContactsObserver
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

/**
 * Reply.error joins code and message with ": ", so "${ERR}Invalid contactId" matches only an error
 * whose code is flutter_contacts_error and whose message is Invalid contactId.
 */
private const val ERR = "flutter_contacts_error: "

/** The plug-in's host part: handlers run as PendingAction 18, MainActivity's binding gets results. */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test method, so each test gets its own MainActivity,
     * binding and executor.
     */
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * One worker runs tasks in submission order, which lets settle() wait for everything queued so
     * far with a single empty task.
     */
    val executor = Executors.newSingleThreadExecutor()

    /**
     * Keeps only the latest answer; "none" means nothing has answered yet, and errors become one
     * string so that tests compare a single value.
     */
    class Reply : MethodChannel.Result {
        var value: Any? = "none"
        var onMain = false
        override fun success(result: Any?) { value = result; onMain = Looper.myLooper() == Looper.getMainLooper() }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = success("$errorCode: $errorMessage")
        override fun notImplemented() {}
    }

    /**
     * Order matters: get() returns only after every earlier task on the worker has run, and only
     * then does idling the main looper run what those tasks posted.
     */
    fun settle() { executor.submit {}.get(); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * The returned Reply already holds any immediate answer; a handler that waits on a started
     * activity stays unanswered until finish().
     */
    fun call(handler: MethodHandler, method: String, args: Map<String, Any?>?) =
        Reply().also { executor.execute(PendingAction(handler, MethodCall(method, args), it, 18)); settle() }

    /**
     * data becomes the result intent's URI unless intent is given, which replaces it whole; result
     * defaults to RESULT_OK.
     */
    fun finish(code: Int, data: Uri?, reply: Reply, result: Int = RESULT_OK, intent: Intent? = Intent().setData(data)): Reply {
        shadowOf(activity).callOnActivityResult(code, result, intent); settle(); return reply
    }

    /**
     * finish() reaches a handler through the result listener added here on MainActivity's binding.
     */
    fun <T : MethodHandler> bind(handler: T, kind: Int) = handler.also { activity.binding.addActivityResultListener(ActivityResultHandler(it, kind)) }

    fun started(code: Int): Intent = shadowOf(activity).nextStartedActivityForResult.also { assertEquals(code, it.requestCode) }.intent

    /**
     * Each call installs a fresh FakeContacts with contacts 1 and 2; every finish() for the picker
     * must use request code 3.
     */
    fun picker() = bind(ContactPickerHandler(app, executor), 2).apply { FakeContacts.install(); requestCode = 3; activityBinding = activity.binding }

    private val contact42 = Uri.withAppendedPath(Contacts.CONTENT_URI, "42")
    private val id42 = mapOf("contactId" to "42")

    @Test
    fun editorOpensTheContactAndRepliesItsId() {
        val editor = bind(PickContactHandler(app, executor), 1).also { it.requestCode = 5 }
        // With no activityBinding set yet, the call is expected to fail before anything starts.
        assertEquals("${ERR}No activity available", call(editor, "edit", id42).value)
        editor.activityBinding = activity.binding
        assertEquals("${ERR}Invalid contactId", call(editor, "edit", mapOf("contactId" to "abc")).value)
        val reply = call(editor, "edit", id42)
        assertEquals(Intent.ACTION_EDIT to contact42, started(5).let { it.action to it.data })
        // A result under request code 6, not the editor's 5, is expected to be declined with
        // false.
        assertFalse(ActivityResultHandler(editor, 1).onActivityResult(6, RESULT_OK, null))
        // The expected reply is "42", the last path segment of the returned contact URI.
        assertEquals("42", finish(5, contact42, reply).value)
        assertEquals(null, finish(5, null, call(editor, "edit", id42), RESULT_CANCELED).value)
    }

    @Test
    fun creatorRepliesTheNewContactsId() {
        val creator = bind(ContactIntentHandler(app, executor), 0).apply { requestCode = 6; activityBinding = activity.binding }
        val reply = call(creator, "create", null)
        assertEquals(Intent.ACTION_INSERT, started(6).action)
        assertEquals("42", finish(6, contact42, reply).value)
        assertEquals(null, finish(6, null, call(creator, "create", null), RESULT_CANCELED).value)
    }

    @Test
    fun pickerRepliesTheNameOrRefusesPropertiesWithoutPermission() {
        val picker = picker()
        val uri = Uri.withAppendedPath(Contacts.CONTENT_URI, "2")
        val reply = call(picker, "pick", null)
        assertEquals("vnd.android.cursor.dir/contact", started(3).type)
        // Without properties only id and displayName come back, here from FakeContacts row 2.
        assertEquals(mapOf("id" to "2", "displayName" to "Alan Turing"), finish(3, uri, reply).value)
        shadowOf(app).denyPermissions("android.permission.READ_CONTACTS")
        // With READ_CONTACTS denied, asking for properties is expected to give an error instead of
        // contact data; only its prefix is checked.
        val denied = finish(3, uri, call(picker, "pick", mapOf("properties" to listOf("name")))).value as String
        assertTrue(denied.startsWith("${ERR}showPicker(properties: …) requires READ_CONTACTS"))
        assertEquals(null, finish(3, null, call(picker, "pick", null), RESULT_CANCELED).value)
    }

    @Test
    fun ringtonePickerRepliesThePickedUri() {
        val ringtones = bind(RingtonePickerHandler(app, executor), 3).apply { requestCode = 4; activityBinding = activity.binding }
        val reply = call(ringtones, "pickRingtone", null)
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, started(4).action)
        val picked = Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("content://media/1"))
        // The picked ringtone is read from EXTRA_RINGTONE_PICKED_URI, not the intent data, so the
        // result intent is passed whole; without that extra the reply is null.
        assertEquals("content://media/1", finish(4, null, reply, intent = picked).value)
        assertEquals(null, finish(4, null, call(ringtones, "pickRingtone", null), intent = Intent()).value)
    }

    @Test
    fun permissionsAreRequestedAndSettingsOpened() {
        val request = PermissionRequestHandler(app, executor).apply { requestCode = 9; activityBinding = activity.binding }
        // The request replies null at once; readOnly true is expected to ask for READ_CONTACTS
        // alone.
        assertEquals(null, call(request, "requestPermission", mapOf("readOnly" to true)).value)
        val asked = shadowOf(activity).lastRequestedPermission
        // Spreading the array into the list makes the check fail if any further permission was
        // requested.
        assertEquals(listOf(9, "android.permission.READ_CONTACTS"), listOf(asked.requestCode, *asked.requestedPermissions))
        // This handler has no activityBinding, yet a start is still expected on the application's
        // shadow.
        assertEquals(null, call(PermissionSettingsHandler(app, executor), "openSettings", null).value)
        assertStarted(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:com.zentetro.lite")
    }

    @Test
    fun viewerAndActionIntentsStartAndReplyNull() {
        assertEquals(null, call(OpenIntentHandler(app, executor), "open", id42).value)
        assertStarted(Intent.ACTION_VIEW, contact42.toString())
        assertEquals(null, call(ActionIntentHandler(app, executor), "action", mapOf("action" to Intent.ACTION_DIAL, "uri" to "tel:1")).value)
        assertStarted(Intent.ACTION_DIAL, "tel:1")
    }

    @Test
    fun aThrowingHandlerRepliesTheErrorOnTheMainThread() {
        val reply = call(object : MethodHandler(app, executor) {
            override fun handle(call: MethodCall, result: MethodChannel.Result) = throw IllegalStateException("bad")
        }, "boom", null)
        // The message joins the method name and the exception message, and onMain must be true
        // although the call ran on the worker.
        assertEquals("${ERR}Failed to handle boom: bad" to true, reply.value to reply.onMain)
    }

    private fun assertStarted(action: String, data: String) =
        shadowOf(app).nextStartedActivity.let { assertEquals(action to data, it.action to it.dataString) }

    @Test
    fun pickedContactIsReadWithItsProperties() {
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS")
        val reply = call(picker(), "showPicker", mapOf("properties" to listOf("name", "emails", "addresses")))
        val map = finish(3, Uri.withAppendedPath(Contacts.CONTENT_URI, "1"), reply).value as Map<*, *>
        // The name map holds only "first", taken from data2, which is StructuredName's GIVEN_NAME
        // column.
        assertEquals(listOf("1", "Ada Lovelace", mapOf("first" to "Ada")), listOf(map["id"], map["displayName"], map["name"]))
        // Email type 2 is TYPE_WORK and postal type 1 is TYPE_HOME, matching the expected labels;
        // the city sits in StructuredPostal's data7 column.
        assertEquals(listOf(mapOf("address" to "Ada@x.org", "label" to mapOf("label" to "work"))), map["emails"])
        assertEquals(listOf(mapOf("label" to mapOf("label" to "home"), "city" to "Oslo")), map["addresses"])
    }

    @Test
    fun rawContactFromMapNeedsAFullAccount() {
        val account = mapOf("name" to "a@b", "type" to "com.google")
        assertEquals(RawContactRef("7", null, Account("com.google", "a@b")), ContactMapper(22).invoke(mapOf("rawContactId" to "7", "account" to account)))
        // An empty account name is expected to drop the account and keep only the raw contact id.
        assertEquals(RawContactRef("7", null, null), ContactMapper(22).invoke(mapOf("rawContactId" to "7", "account" to account + ("name" to ""))))
    }

    @Test
    fun changedContactsAreSentAsOneEvent() {
        val provider = FakeContacts.install()
        val events = mutableListOf<Any?>()
        ContactsObserver(app, executor, Handler(Looper.getMainLooper())).eventSink = object : EventChannel.EventSink {
            override fun success(event: Any?) { events += event }
        }
        settle()
        val busy = java.util.concurrent.CountDownLatch(1)
        // Holding the only worker on this latch keeps the observer's work queued until all three
        // changes and notifications are done.
        executor.execute { busy.await() }
        // Re-adding contact 1 under a new name keeps its id, so it is expected as updated rather
        // than as removed and added.
        listOf({ provider.remove("1"); provider.add("1", "Ada King", "Ada") }, { provider.add("3", "Grace Hopper") }, { provider.remove("2") }).forEach {
            it(); app.contentResolver.notifyChange(Contacts.CONTENT_URI, null); shadowOf(Looper.getMainLooper()).idle()
        }
        // The second settle() drains work that the first round queued on the executor or main
        // looper.
        busy.countDown(); settle(); settle()
        assertEquals(listOf("""[{"type":"updated","contactId":"1"},{"type":"added","contactId":"3"},{"type":"removed","contactId":"2"}]"""), events)
    }
}

/** The contacts provider's stand-in: rows by table, picked by the path's id. */
class FakeContacts : ContentProvider() {
    /**
     * Contacts rows are keyed by _id; data rows carry contact_id and mimetype and have no _id.
     */
    val tables = mutableMapOf("contacts" to mutableListOf<Map<String, Any?>>(), "data" to mutableListOf())

    override fun onCreate() = true
    /**
     * The first path segment picks the table, and a second segment keeps only rows whose _id
     * equals it, so contacts/2 gives Alan Turing alone; selection, arguments and sort order are
     * not applied.
     */
    override fun query(uri: Uri, projection: Array<String>?, sel: String?, args: Array<String>?, sort: String?) = MatrixCursor(projection).apply {
        tables[uri.pathSegments[0]].orEmpty().filter { uri.pathSegments.size == 1 || it["_id"] == uri.lastPathSegment }
            .forEach { row -> addRow(projection!!.map { row[it] }) }
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, sel: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, sel: String?, args: Array<String>?) = 0

    fun add(id: String, name: String, first: String = name) {
        tables["contacts"]!! += mapOf("_id" to id, "display_name" to name)
        tables["data"]!! += listOf(StructuredName.CONTENT_ITEM_TYPE to mapOf("data2" to first), Email.CONTENT_ITEM_TYPE to mapOf("data1" to "$first@x.org", "data2" to 2),
            StructuredPostal.CONTENT_ITEM_TYPE to mapOf("data7" to "Oslo", "data2" to 1)).map { (mime, row) -> row + ("contact_id" to id) + ("mimetype" to mime) }
    }

    fun remove(id: String) = tables.values.forEach { rows -> rows.removeAll { it["_id"] == id || it["contact_id"] == id } }

    companion object {
        /**
         * Each call registers a new instance and seeds contacts 1 and 2; a test edits the instance
         * returned.
         */
        fun install() = Robolectric.setupContentProvider(FakeContacts::class.java, "com.android.contacts").apply { add("1", "Ada Lovelace", "Ada"); add("2", "Alan Turing") }
    }
}
