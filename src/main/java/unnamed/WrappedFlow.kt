package unnamed

class WrappedFlow(val value: DataFlow, val ctx: Any?, val extra: Any?, val ID: Byte) : DataFlow {
    override suspend fun collect(collector: DataCollector) {
        // ID 0 expects FlowSelector and FlowTransform; other IDs expect PrefKey and KeyDefault.
        when (ID) {
            0.toByte() -> this.value.collect(ForwardingCollector(collector, this.ctx as FlowSelector, this.extra as FlowTransform, 1))
            else -> this.value.collect(ForwardingCollector(collector, this.ctx as PrefKey<*>, this.extra as KeyDefault, 2))
        }
    }
}
