package com.talbevel.pay2india.asynctask;

/**
 * Result of a call to the server: the reply on success, the server's message on failure.
 */
public interface OnApiCalled {
    /**
     * result holds the reply text; the caller does any parsing.
     */
    void onSuccess(String result);

    void onError(String errorMessage);
}
