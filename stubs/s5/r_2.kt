// Stands in for the coroutines library's completable result (of Unit).
package s5

class r_2 {
    private var done = false

    fun T() = done

    fun V(value: Any?) {
        done = true
    }
}
