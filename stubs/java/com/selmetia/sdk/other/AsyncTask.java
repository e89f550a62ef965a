// Stand-in for the Selmetia ad SDK (outside code that can't be had): runs runTask on one
// background thread and hands its result to onResult on the main thread.
package com.selmetia.sdk.other;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class AsyncTask {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(final String id, final Object... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = runTask(params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result, id);
                    }
                });
            }
        });
    }

    public abstract Object runTask(Object... params);

    public void onResult(Object result, String requestId) {
    }
}
