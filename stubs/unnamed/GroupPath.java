// Stand-in for Compose runtime's source-information group path (only passed around as a type here).
package unnamed;

public final class GroupPath {
}
