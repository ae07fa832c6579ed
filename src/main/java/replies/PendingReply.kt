package replies

import io.flutter.plugin.common.MethodChannel

// A reply waiting for the active subscriptions (RunnableTask kind 8).
class PendingReply(val result: MethodChannel.Result)
