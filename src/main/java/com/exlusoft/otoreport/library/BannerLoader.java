package com.exlusoft.otoreport.library;

import java.util.concurrent.Callable;

/**
 * Runs a server request off the main thread.
 */
public class BannerLoader {

    public interface Callback {
        void onComplete(Object result);
    }

    /**
     * Runs the callable on a background thread and hands its result, or null if it threw, to
     * the callback on that same thread.
     */
    public void executeAsync(Callable<?> callable, Callback callback) {
        new Thread(() -> {
            Object result = null;
            try {
                result = callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called on the worker thread even after a failure, with null. Callbacks must switch
            // to the main thread before touching views.
            callback.onComplete(result);
        }).start();
    }
}
