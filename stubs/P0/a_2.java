package P0;

import android.content.Intent;

/**
 * Stand-in for Google Play services' ProviderInstaller.ProviderInstallListener.
 */
public interface a_2 {
    /** The provider is installed. */
    void a();

    /** Installing failed with the code and, where one exists, an intent that resolves it. */
    void b(int errorCode, Intent recoveryIntent);
}
