/*
 * Exception that wraps an IabResult. Every constructor ends in the (IabResult, Exception) one,
 * which uses the result's message as the exception message and keeps the result for getResult; the
 * int-and-message forms build the IabResult first.
 */
package com.example.newlockloc.util;

@SuppressWarnings("unused")
public class IabException extends Exception {

    IabResult result;

    public IabException(IabResult result) {
        this(result, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult result, Exception cause) {
        super(result.getMessage(), cause);
        this.result = result;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    public IabResult getResult() {
        return result;
    }
}
