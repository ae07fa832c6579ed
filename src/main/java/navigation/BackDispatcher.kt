package navigation

import android.window.OnBackInvokedDispatcher

// Dispatches back presses; it takes the host window's invoker once the host is created.
class BackDispatcher {
    var invoker: OnBackInvokedDispatcher? = null
}
