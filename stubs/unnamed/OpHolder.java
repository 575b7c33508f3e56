// Stand-in for AndroidX's FragmentTransaction.Op: the fragment one op acts on.
package unnamed;

public final class OpHolder {
    public final Fragment fragment;

    public OpHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
