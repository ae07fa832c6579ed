/*
 * Callback contracts for remote calls, their results and listener keys.
 */
package gmsapi

class ListenerKey

interface RemoteCall {
    fun accept(client: Any?, source: Any?)
}

interface ResultNotifier {
    fun notifyResult(result: Any?)
}
