/*
 * Provides a background thread pool, a main-thread Handler and the SharedPrefsUtil instance, each
 * created once per component because of @Singleton.
 */
package com.prilavan.di.modules.common;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import com.prilavan.util.SharedPrefsUtil;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@Module
public class CommonUtilsModule {

    /**
     * Read once at class load; with 4 cores the pool keeps 4 core threads and queues tasks that
     * find them all busy in its unbounded queue.
     */
    static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
    static final long KEEP_ALIVE_TIME = 10;

    @Singleton @Provides ThreadPoolExecutor providesThreadPoolExecutor() {
        return new ThreadPoolExecutor(NUMBER_OF_CORES, NUMBER_OF_CORES * 2, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    @Singleton @Provides Handler providesHandler() {
        // Posts to the main thread; createAsync makes its messages skip synchronization barriers.
        return HandlerCompat.createAsync(Looper.getMainLooper());
    }

    @Singleton @Provides SharedPrefsUtil providesSharedPrefsUtils() {
        return SharedPrefsUtil.getInstance();
    }
}
