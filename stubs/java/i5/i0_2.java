// Stand-in for play-services-ads remote ad manager interface (only the full-screen callback setter).
package i5;

import android.os.RemoteException;

public interface i0_2 {
    /** Registers the full-screen content callback. */
    void R1(r_2 callback) throws RemoteException;
}
