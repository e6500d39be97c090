// Stand-in for the TongDun device-fingerprint SDK (vendor, not served): its checked exception.
package cn.tongdun.android.shell.exception;

public class FMException extends Exception {

    public FMException(String message) {
        super(message);
    }
}
