// Stands in for the work library's constraint trackers, each over the app context and task executor.
package d1

import android.content.Context
import t2.m_2

open class f_2(@JvmField val a: Context, @JvmField val b: m_2?)

class a_2(context: Context, executor: m_2?) : f_2(context, executor)

class b_2(context: Context, executor: m_2?) : f_2(context, executor)

class g_2(context: Context, executor: m_2?) : f_2(context, executor)

class h_2(context: Context, executor: m_2?) : f_2(context, executor)
