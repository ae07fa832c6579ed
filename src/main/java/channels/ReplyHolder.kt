package channels

import io.flutter.plugin.common.MethodChannel

// Holds the channel reply a value is later sent to.
class ReplyHolder(val result: MethodChannel.Result)
