// Stands in for the coroutines library's mutex: c() locks (waiting while held), e(owner) unlocks.
package B5

import java.util.concurrent.Semaphore

class e_2 : Semaphore(1) {
    fun c() = acquire()

    fun e(owner: Any?) = release()
}

class d_2
