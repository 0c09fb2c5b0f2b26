// Stand-in for the com.waychel.tools library's DbException: a failed database operation.
package com.waychel.tools.exception;

public class DbException extends Exception {
    public DbException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
