package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import ce.o0_2;

/**
 * Schedulers that execute actions on Android {@link Looper}s.
 */
public final class AndroidSchedulers {

    public static final o0_2 MAIN_THREAD =
            zd.a_2.f(() -> mainThreadInstance());

    /**
     * Being a nested class, the holder is initialized only when its MAIN_THREAD is first read, so
     * the main-thread Handler is built lazily and once.
     */
    public static final class MainThreadHolder {
        public static final o0_2 MAIN_THREAD = new HandlerScheduler(new Handler(Looper.getMainLooper()), true);
    }

    /**
     * A scheduler which executes actions on the Android UI thread.
     */
    public static o0_2 mainThread() {
        return zd.a_2.g(MAIN_THREAD);
    }

    /**
     * A scheduler which executes actions on {@code looper}.
     *
     * <p>
     * Note that the {@code looper} executor will be asynchronous.
     */
    public static o0_2 from(Looper looper) {
        return fromAsync(looper, true);
    }

    /**
     * A scheduler which executes actions on {@code looper} respecting the {@code
     * async} property on posted messages.
     */
    @SuppressLint("NewApi")
    public static o0_2 fromAsync(Looper looper, boolean async) {
        // Fails fast with a named message rather than letting a null looper reach the Handler
        // constructor.
        if (looper == null) throw new NullPointerException("looper == null");
        return new HandlerScheduler(new Handler(looper), async);
    }

    /**
     * Returns the lazily created main thread scheduler.
     */
    public static o0_2 mainThreadInstance() throws Exception {
        return MainThreadHolder.MAIN_THREAD;
    }

    /**
     * Always throws, so no instance can exist even though the constructor is public.
     */
    public AndroidSchedulers() {
        throw new AssertionError("No instances.");
    }
}
