/*
 * Connects a reflection proxy to a ConsumerCallback, and lets a registered consumer be removed
 * later. ConsumerHandler casts accept's first argument to the given class before passing it to the
 * callback. ConsumerRegistration keeps the remove method, its target and the consumer so that
 * unsubscribe can invoke remove.
 */
package adapter

import callback.ConsumerCallback
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.reflect.KClass

// Behind a proxy Consumer: accept hands the value, cast to the class, to the callback.
class ConsumerHandler(private val clazz: KClass<*>, private val callback: ConsumerCallback) : InvocationHandler {
    /**
     * A value of another class makes cast throw ClassCastException. Proxies compare by identity,
     * and any other method answers with the callback's string.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
        "accept" -> callback.accept(clazz.java.cast(args!![0]))
        "equals" -> proxy === args!![0]
        "hashCode" -> System.identityHashCode(proxy)
        else -> callback.toString()
    }
}

class ConsumerRegistration(private val remove: Method, private val extension: Any, private val consumer: Any) {
    fun unsubscribe() {
        remove.invoke(extension, consumer)
    }
}
