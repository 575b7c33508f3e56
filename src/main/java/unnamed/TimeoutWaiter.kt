package unnamed

class TimeoutWaiter(val condition: FlagSource,
             val stopFlag: ValueSource,
             val delayer: Delayer,
             val clock: ValueSource) {

    val timeoutMs: Long = 92000L

    /**
     * Waits while [condition] holds, up to [timeoutMs], polling every two seconds.
     * Returns true if the condition ended, false if timed out or stopped.
     */
    suspend fun awaitTimeout(): Boolean {
        // The deadline is fixed once; 92000 ms at 2000 ms polls allows about 46 waits.
        val deadline = (clock.get() as Number).toLong() + timeoutMs

        while (true) {
            // stopFlag wins: it returns false even if the condition ended.
            if (stopFlag.get() as Boolean || !(condition.get() as Boolean)) {
                return !(stopFlag.get() as Boolean)
            }

            if ((clock.get() as Number).toLong() >= deadline) return false

            delayer.delay(2000L)
        }
    }

}
