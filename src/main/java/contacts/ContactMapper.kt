/*
 * Implements a one-argument mapper chosen by an integer kind and built without any captured state.
 * Kinds 20 to 28, plus any higher kind, turn contact data (identifiers, raw contact references,
 * metadata, name, email, address, organization, website and social media) into maps suited to
 * serialization. Kind 22 goes the other way and rebuilds a raw contact reference from such a map.
 * Nested values are converted by calling toMap or by building another ContactMapper with a
 * different kind, so kinds 24, 20 and 21 form a chain. The lower kinds return constants, forward
 * to camera and library helpers, or test a counter.
 */
package contacts

import accounts.Account
import androidx.camera.camera2.adapter.CameraControlAdapter
import androidx.camera.camera2.impl.CapturePipelineImpl
import androidx.camera.camera2.impl.FlashControl
import androidx.camera.camera2.impl.TorchControl
import androidx.camera.camera2.pipe.FrameInfo
import androidx.camera.camera2.pipe.Result3A
import androidx.camera.camera2.pipe.compat.PruningCamera2DeviceManager
import androidx.camera.camera2.pipe.compat.RetryingCameraStateOpener
import androidx.camera.camera2.pipe.core.Debug
import androidx.camera.camera2.pipe.core.ProcessingQueue
import androidx.camera.camera2.pipe.core.PruningProcessingQueue
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.UseCaseUtil
import androidx.camera.lifecycle.ProcessCameraProvider
import fields.Address
import fields.Email
import fields.Name
import fields.Organization
import fields.SocialMedia
import fields.Website
import metadata.ContactIdentifiers
import metadata.ContactMetadata
import metadata.RawContactRef
import s5.w
import util.putList

// One-argument mapping selected by [kind]; most kinds convert contact data to plain maps.
class ContactMapper(val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kinds 0, 1, 18 and 19 return "?" whatever the input is.
        0 -> "?"

        1 -> "?"

        // Kinds 2 to 15 cast the argument and return the named helper's result unchanged.
        2 -> CameraControlAdapter.a(p1 as Result3A)

        3 -> CapturePipelineImpl.c(p1 as FrameInfo)

        4 -> FlashControl.a(p1 as Throwable)

        5 -> FlashControl.c(p1 as Throwable)

        6 -> TorchControl.b(p1 as Result3A)

        7 -> PruningCamera2DeviceManager.b(p1 as Unit)

        8 -> RetryingCameraStateOpener.a(p1 as Unit)

        9 -> Debug.b(p1 as Pair<*, *>)

        10 -> Debug.a(p1 as Pair<*, *>)

        11 -> ProcessingQueue.b(p1 as List<*>)

        12 -> PruningProcessingQueue.b(p1 as List<*>)

        13 -> PruningProcessingQueue.c(p1 as List<*>)

        14 -> UseCaseUtil.a(p1 as UseCase)

        15 -> ProcessCameraProvider.Companion.b(p1 as Void?)

        // A safe cast, so any value that is not a w, including null, yields null.
        16 -> p1 as? w

        // True when the next count is a multiple of 100: 99 gives 100 and true, 0 gives 1 and
        // false. Int.MAX_VALUE wraps to Int.MIN_VALUE, whose remainder is -48, so it gives false.
        17 -> ((p1 as Int) + 1) % 100 == 0

        18 -> "?"

        19 -> "?"

        20 -> (p1 as ContactIdentifiers).let { c ->
            buildMap<String, Any?> {
                // A null lookupKey leaves the key out instead of storing null.
                c.lookupKey?.let { put("lookupKey", it) }
                // Each raw contact reference is converted through kind 21, the inverse of kind 22.
                putList("rawContacts", c.rawContacts, ContactMapper(21))
            }
        }

        21 -> (p1 as RawContactRef).let { c ->
            buildMap<String, Any?> {
                c.rawContactId?.let { put("rawContactId", it) }
                c.sourceId?.let { put("sourceId", it) }
                c.account?.let { put("account", it.toMap()) }
            }
        }

        // Entries that are missing or not strings become null fields rather than causing a
        // failure.
        22 -> (p1 as Map<*, *>).let { map ->
            RawContactRef(
                map["rawContactId"] as? String,
                map["sourceId"] as? String,
                (map["account"] as? Map<String, Any?>)?.let { a ->
                    val name = a["name"] as? String
                    val type = a["type"] as? String
                    // An account is built only when both name and type are non-empty. For example,
                    // name "x" with type "" gives a null account. Note that Account takes type
                    // first and name second.
                    if (name.isNullOrEmpty() || type.isNullOrEmpty()) {
                        null
                    } else {
                        Account(
                            type,
                            name
                        )
                    }
                }
            )
        }

        // Only non-null name parts become keys, so an empty Name maps to an empty map.
        23 -> (p1 as Name).let {
            mutableMapOf<String, Any?>().apply {
                it.first?.let { put("first", it) }
                it.middle?.let { put("middle", it) }
                it.last?.let { put("last", it) }
                it.prefix?.let { put("prefix", it) }
                it.suffix?.let { put("suffix", it) }
                it.phoneticFirst?.let { put("phoneticFirst", it) }
                it.phoneticMiddle?.let { put("phoneticMiddle", it) }
                it.phoneticLast?.let { put("phoneticLast", it) }
                it.nickname?.let { put("nickname", it) }
                // Nested metadata is converted by its own toMap, not by kind 24.
                it.metadata?.let { put("metadata", it.toMap()) }
            }
        }

        24 -> (p1 as ContactMetadata).let {
            buildMap<String, Any?> {
                it.isFavorite?.let { put("isFavorite", it) }
                it.customRingtone?.let { put("customRingtone", it) }
                it.sendToVoicemail?.let { put("sendToVoicemail", it) }
                it.lastUpdatedTimestamp?.let { put("lastUpdatedTimestamp", it) }
                // Identifiers go through kind 20, which in turn uses kind 21 for each raw contact,
                // giving nested plain maps.
                it.identifiers?.let { put("identifiers", ContactMapper(20).invoke(it)) }
                it.debugData?.let { put("debugData", it) }
            }
        }

        // "address" and "label" are always keys, even if address holds null; isPrimary and
        // metadata appear only when set.
        25 -> (p1 as Email).let {
            mutableMapOf<String, Any?>(
                "address" to it.address,
                "label" to it.label.toMap(),
            ).apply {
                it.isPrimary?.let { put("isPrimary", it) }
                it.metadata?.let { put("metadata", it.toMap()) }
            }
        }

        // Only "label" is always present; every other address part is added only when it is
        // non-null.
        26 -> (p1 as Address).let {
            mutableMapOf<String, Any?>(
                "label" to it.label.toMap(),
            ).apply {
                it.formatted?.let { put("formatted", it) }
                it.street?.let { put("street", it) }
                it.city?.let { put("city", it) }
                it.state?.let { put("state", it) }
                it.postalCode?.let { put("postalCode", it) }
                it.country?.let { put("country", it) }
                it.poBox?.let { put("poBox", it) }
                it.neighborhood?.let { put("neighborhood", it) }
                it.metadata?.let { put("metadata", it.toMap()) }
            }
        }

        // Every organization field is optional, so an organization with nothing set yields an
        // empty map.
        27 -> (p1 as Organization).let {
            mutableMapOf<String, Any?>().apply {
                it.name?.let { put("name", it) }
                it.jobTitle?.let { put("jobTitle", it) }
                it.departmentName?.let { put("departmentName", it) }
                it.phoneticName?.let { put("phoneticName", it) }
                it.jobDescription?.let { put("jobDescription", it) }
                it.symbol?.let { put("symbol", it) }
                it.officeLocation?.let { put("officeLocation", it) }
                it.metadata?.let { put("metadata", it.toMap()) }
            }
        }

        // "url" and "label" are always present; "metadata" is added only when it is non-null.
        28 -> (p1 as Website).let {
            mutableMapOf<String, Any?>(
                "url" to it.url,
                "label" to it.label.toMap(),
            ).apply {
                it.metadata?.let { put("metadata", it.toMap()) }
            }
        }

        else -> (p1 as SocialMedia).let {
            // Any kind above 28 reaches this branch, and its argument must be a SocialMedia.
            mutableMapOf<String, Any?>(
                "username" to it.username,
                "label" to it.label.toMap(),
            ).apply {
                it.metadata?.let { put("metadata", it.toMap()) }
            }
        }
    }
}
