// Stands in for Kotlin's class reference (a KClass over a Java class).
package kotlin.jvm.internal;

public final class d_2 {
    public final Class<?> a;

    public d_2(Class<?> a) {
        this.a = a;
    }
}
