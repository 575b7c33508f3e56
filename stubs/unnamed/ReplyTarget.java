// Stand-in for the target a dispatch request replies to.
package unnamed;

public interface ReplyTarget {
}
