/*
 * Models a store's states, each with a version: uninitialized is -1, and final is Int.MAX_VALUE,
 * above any data or error version.
 */
package datastore

abstract class StoreState(val version: Int)

class UninitializedState private constructor() : StoreState(-1) {
    companion object {
        @JvmField
        val INSTANCE = UninitializedState()
    }
}

class DataState(val value: Any?, version: Int) : StoreState(version)

class ErrorState(val error: Throwable, version: Int) : StoreState(version)

class FinalState(val error: Throwable) : StoreState(Int.MAX_VALUE)
