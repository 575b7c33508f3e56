// Stand-in for the snapshot-state equivalence policy interface of the UI toolkit.
package unnamed

interface EquivalencePolicy {
    fun areEquivalent(a: Any?, b: Any?): Boolean
}
