// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.RequestQueue (library not served here): worker threads run the requests,
// the listener is called on the main thread (onStart, onSucceed or onFailed, onFinish); requests cancel by sign or all; stop ends the workers.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    /** Requests added to any queue whose last callback is not yet posted to the main thread (so a test can wait for the network). */
    private static final AtomicInteger sUnfinished = new AtomicInteger();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is a plain FIFO queue, so work is taken in the order it was added. NoHttp's
     * RequestQueue keeps a priority queue ordered by each request's priority and then by the order
     * of adding.
     */
    private final LinkedBlockingQueue<Work<?>> mQueue = new LinkedBlockingQueue<>();
    private final List<Work<?>> mActive = new ArrayList<>();
    private final Thread[] mWorkers;

    public RequestQueue(int threadPoolSize) {
        mWorkers = new Thread[Math.max(1, threadPoolSize)];
    }

    public void start() {
        for (int i = 0; i < mWorkers.length; i++) {
            mWorkers[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    loop();
                }
            }, "NoHttp-RequestQueue-" + i);
            mWorkers[i].setDaemon(true);
            mWorkers[i].start();
        }
    }

    public void stop() {
        for (Thread worker : mWorkers) {
            if (worker != null) {
                worker.interrupt();
            }
        }
    }

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        Work<T> work = new Work<>(what, request, listener);
        synchronized (mActive) {
            mActive.add(work);
        }
        sUnfinished.incrementAndGet();
        mQueue.add(work);
    }

    public void cancelBySign(Object sign) {
        synchronized (mActive) {
            for (Work<?> work : mActive) {
                if (sign == work.request.getCancelSign() || (sign != null && sign.equals(work.request.getCancelSign()))) {
                    work.request.cancel();
                }
            }
        }
    }

    public void cancelAll() {
        synchronized (mActive) {
            for (Work<?> work : mActive) {
                work.request.cancel();
            }
        }
    }

    /** Requests of all queues whose last callback is not yet posted. */
    public static int unFinishSizeAll() {
        return sUnfinished.get();
    }

    private void loop() {
        while (true) {
            Work<?> work;
            try {
                work = mQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            run(work);
        }
    }

    private <T> void run(final Work<T> work) {
        final Request<T> request = work.request;
        final boolean started = !request.isCanceled();
        if (started) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    work.listener.onStart(work.what);
                }
            });
        }
        InitializationConfig config = NoHttp.getInitializeConfig();
        final Response<T> response = started ? config.getNetworkExecutor().execute(request, config) : null;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (response != null && !request.isCanceled()) {
                        if (response.getException() == null) {
                            work.listener.onSucceed(work.what, response);
                        } else {
                            work.listener.onFailed(work.what, response);
                        }
                    }
                    if (started) {
                        work.listener.onFinish(work.what);
                    }
                } finally {
                    synchronized (mActive) {
                        mActive.remove(work);
                    }
                }
            }
        });
        sUnfinished.decrementAndGet();
    }

    private static class Work<T> {
        final int what;
        final Request<T> request;
        final OnResponseListener<T> listener;

        Work(int what, Request<T> request, OnResponseListener<T> listener) {
            this.what = what;
            this.request = request;
            this.listener = listener;
        }
    }
}
