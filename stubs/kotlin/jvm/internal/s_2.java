// Stands in for a Kotlin runtime reference type handed to CameraX's thread configuration.
package kotlin.jvm.internal;

public class s_2 {}
