// Stand-in for ACCS push: the error of a bad client configuration.
package com.taobao.accs;

public class AccsException extends Exception {
    public AccsException(String message) {
        super(message);
    }
}
