package unnamed

class TimeoutWaiter(val condition: FlagSource,
             val clock: ValueSource,
             val delayer: Delayer,
             val wallClock: ValueSource) {

    val timeoutMs: Long = 92000L

    /**
     * Waits until [condition] holds, up to [timeoutMs] on the monotonic [clock], polling every two seconds.
     * Returns true once the condition holds, false after giving up.
     */
    suspend fun awaitTimeout(): Boolean {
        // The deadline is fixed once; 92000 ms at 2000 ms polls allows about 46 waits.
        val deadline = (clock.get() as Number).toLong() + timeoutMs

        while (true) {
            if (condition.get() as Boolean) return true

            if ((clock.get() as Number).toLong() >= deadline) return false

            delayer.delay(2000L)
        }
    }

}
