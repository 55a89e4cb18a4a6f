// A stand-in for Firebase Performance's URLConnection wrapper (not served by the registries here), not the library:
// it hands the connection back unmeasured.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
