/*
 * Marks parcelable objects that serve as request data.
 */
package request

import android.os.Parcelable

interface RequestData : Parcelable
