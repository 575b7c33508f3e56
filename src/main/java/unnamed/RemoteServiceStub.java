package unnamed;

import android.os.Binder;

/**
 * Abstract; concrete subclasses supply the rz methods.
 */
public abstract class RemoteServiceStub extends Binder implements rz {

    public static final int DEFAULT_FLAGS = 0;

}
