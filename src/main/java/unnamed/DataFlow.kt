// The kotlinx.coroutines.flow types that WrappedFlow uses, and its collector.
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

typealias DataFlow = Flow<Any?>
typealias DataCollector = FlowCollector<Any?>

/** Tells which values a ForwardingCollector of kind 1 passes on. */
fun interface FlowSelector {
    fun select(value: Any?): Boolean
}

/** Maps each value that a ForwardingCollector of kind 1 passes on. */
fun interface FlowTransform {
    fun transform(value: Any?): Any?
}

/**
 * Passes the upstream values on to the downstream collector. Kind 1 passes the selected ones,
 * mapped; kind 2 reads one preference key (selectorOrKey, a PrefKey) of each preferences value.
 */
class ForwardingCollector(
    val downstream: DataCollector,
    val selectorOrKey: Any?,
    val transformOrDefault: Any?,
    val kind: Int,
) : DataCollector {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> if ((selectorOrKey as FlowSelector).select(value)) {
                downstream.emit((transformOrDefault as FlowTransform).transform(value))
            }
            else -> downstream.emit(
                (transformOrDefault as KeyDefault).read((value as MutablePrefs).get(selectorOrKey as PrefKey<Any?>))
            )
        }
    }
}
