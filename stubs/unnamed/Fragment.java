// Stand-in for AndroidX's Fragment: the state FragmentManagerImpl and its back-stack code read.
package unnamed;

public class Fragment {
    // Set by FragmentManagerImpl.add.
    public String tag;
    // Set while a back-stack entry that touches this fragment is being popped.
    public boolean transitioning;

    // The activity hands each permission answer to its fragments; the requester picks its own.
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
