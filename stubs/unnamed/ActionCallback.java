// Stand-in for AndroidX Glance's ActionCallback: the type a callback class must implement.
package unnamed;

public interface ActionCallback {
}
