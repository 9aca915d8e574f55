package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Schedulers that execute actions on Android {@link Looper}s.
 */
public final class AndroidSchedulers {

    public static final Scheduler MAIN_THREAD = MainThreadHolder.MAIN_THREAD;

    /**
     * Being a nested class, the holder is initialized only when its MAIN_THREAD is first read, so
     * the main-thread Handler is built lazily and once.
     */
    public static final class MainThreadHolder {
        public static final Scheduler MAIN_THREAD = new HandlerScheduler(new Handler(Looper.getMainLooper()), true);
    }

    /**
     * A scheduler which executes actions on the Android UI thread.
     */
    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }

    /**
     * A scheduler which executes actions on {@code looper}.
     *
     * <p>
     * Note that the {@code looper} executor will be asynchronous.
     */
    public static Scheduler from(Looper looper) {
        return fromAsync(looper, true);
    }

    /**
     * A scheduler which executes actions on {@code looper} respecting the {@code
     * async} property on posted messages.
     */
    @SuppressLint("NewApi")
    public static Scheduler fromAsync(Looper looper, boolean async) {
        // Fails fast with a named message rather than letting a null looper reach the Handler
        // constructor.
        if (looper == null) throw new NullPointerException("looper == null");
        return new HandlerScheduler(new Handler(looper), async);
    }

    /**
     * Returns the lazily created main thread scheduler.
     */
    public static Scheduler mainThreadInstance() throws Exception {
        return MainThreadHolder.MAIN_THREAD;
    }

    /**
     * Always throws, so no instance can exist even though the constructor is public.
     */
    public AndroidSchedulers() {
        throw new AssertionError("No instances.");
    }
}
