package com.sk.weichat.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread for a ref (usually a screen). The ref is held weakly: what is
 * posted to the main thread is skipped once the ref is gone.
 */
public class AsyncHelper {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public interface F<T> {
        void apply(T t) throws Exception;
    }

    /**
     * Runs task on a background thread; a throw in it, or in an action it posts, goes to onError.
     */
    public static <T> void execute(T ref, F<Throwable> onError, F<Ctx<T>> task) {
        Ctx<T> ctx = new Ctx<>(ref, onError);
        executor.execute(() -> {
            try {
                task.apply(ctx);
            } catch (Throwable t) {
                ctx.fail(t);
            }
        });
    }

    public static <T> void runOnUiThread(T ref, F<T> action) {
        new Ctx<>(ref, null).postToMain(action, 0);
    }

    public static class Ctx<T> {
        private final WeakReference<T> ref;
        private final F<Throwable> onError;

        Ctx(T ref, F<Throwable> onError) {
            this.ref = new WeakReference<>(ref);
            this.onError = onError;
        }

        public void postToMain(F<T> action, long delayMs) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                T t = ref.get();
                if (t == null) {
                    return;
                }
                try {
                    action.apply(t);
                } catch (Throwable e) {
                    fail(e);
                }
            }, delayMs);
        }

        private void fail(Throwable t) {
            if (onError == null) {
                throw new RuntimeException(t);
            }
            try {
                onError.apply(t);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
