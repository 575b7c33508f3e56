// Stand-in for an AndroidX AIDL service interface (RemoteServiceStub is its Binder side).
package unnamed;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
