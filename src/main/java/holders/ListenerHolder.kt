/*
 * Wraps one listener key, which may be null.
 */
package holders

import gmsapi.ListenerKey

class ListenerHolder(@JvmField val listener: ListenerKey?)
