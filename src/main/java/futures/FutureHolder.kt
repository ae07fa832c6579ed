package futures

import java.util.concurrent.Future

// Holds the future a scheduled callable completes.
class FutureHolder(@JvmField val future: Future<*>)
