package app.plugins

// A state no branch expects.
class UnexpectedStateException : RuntimeException()
