// Stands in for the emoji library's font-loading task: it holds the context.
package W1

import android.content.Context

class a_2(@JvmField val a: Context)
