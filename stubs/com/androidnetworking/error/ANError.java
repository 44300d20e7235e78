// Stand-in for Fast Android Networking's error: why a download failed.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        // Only a message and cause; the library's ANError also has an error code and body.
        super(cause.getMessage(), cause);
    }
}
