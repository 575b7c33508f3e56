package unnamed;

import android.os.Binder;

/**
 * Abstract; concrete subclasses supply the RemoteService methods.
 */
public abstract class RemoteServiceStub extends Binder implements RemoteService {

    public static final int DEFAULT_FLAGS = 0;

}
