/*
 * Wraps a context for injection; InstanceProvider narrows ValueProvider.
 */
package modules

import android.content.Context
import inject.ValueProvider

class ContextModule(@JvmField val context: Context)

interface InstanceProvider : ValueProvider
