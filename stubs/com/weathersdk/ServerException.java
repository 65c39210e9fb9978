// Stand-in for the weather service SDK's error (com.weathersdk): the host's HTTP status, or -1 when
// the host can't be reached or answers what can't be read.
package com.weathersdk;

public class ServerException extends Exception {
    public final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }
}
