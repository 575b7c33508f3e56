// Stand-in for the outcome of dispatching a value to a channel host.
package unnamed;

public enum DispatchResult {
   DISPATCHED,
   IGNORED
}
