package crypto

import java.security.Provider

// Makes one engine (Cipher, Mac, ...) for the algorithm; a null provider means the platform default.
fun interface EngineCreator {
    fun instantiate(algorithm: String?, provider: Provider?): Any
}

interface EngineFactory {
    fun create(algorithm: String?): Any
}
