/*
 * Marks parcelable objects that are sent as request payloads.
 */
package payload

import android.os.Parcelable

interface RequestPayload : Parcelable
