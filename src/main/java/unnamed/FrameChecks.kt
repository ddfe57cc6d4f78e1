package unnamed

// Intentionally a no-op.
fun validateFrame(frame: ResultCallback<*>) {
}

// Intentionally a no-op.
fun checkFrame(frame: ResultCallback<*>) {
}
