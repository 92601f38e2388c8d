/*
 * Exactly one of the two methods is called per request: onError on failure, or onResponse with the
 * parsed reply.
 */
package crabyter.md.com.mylibrary.okhttp;

/**
 * Callback of a request. The type argument of the anonymous subclass is the type the reply is
 * parsed into; both methods run on the main thread.
 */
public abstract class MDBaseResponseCallBack<T> {

    public abstract void onError(Exception e);

    public abstract void onResponse(T response);
}
