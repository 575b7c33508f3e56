/*
 * Wraps a DataFlow and collects it through a ForwardingCollector that is configured from the two
 * extra fields.
 */
package unnamed

class WrappedFlow(val value: DataFlow, val selectorOrKey: Any?, val transformOrDefault: Any?, val ID: Byte) : DataFlow {
    override suspend fun collect(collector: DataCollector) {
        // ID 0 casts the fields as selector and transform and passes 1; every other ID casts them
        // as key and default and passes 2.
        when (ID) {
            0.toByte() -> this.value.collect(ForwardingCollector(collector, this.selectorOrKey as FlowSelector, this.transformOrDefault as FlowTransform, 1))
            else -> this.value.collect(ForwardingCollector(collector, this.selectorOrKey as PrefKey<*>, this.transformOrDefault as KeyDefault, 2))
        }
    }
}
