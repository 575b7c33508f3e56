// Stand-in for kotlinx.collections.immutable's TrieNode (as AndroidX bundles it): only the empty
// node's buffer of interleaved keys and values is read.
package unnamed;

public final class HashTrieNode {
    public static final HashTrieNode EMPTY = new HashTrieNode(new Object[0]);
    public final Object[] buffer;

    public HashTrieNode(Object[] buffer) {
        this.buffer = buffer;
    }
}
