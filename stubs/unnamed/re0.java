// Stand-in for the AndroidX type r00.d() returns; nothing reads it.
package unnamed;

public interface re0 {
}
