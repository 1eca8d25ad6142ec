/*
 * Reports the outcome of a history load back to the indicator engine. onHistoryLoaded stores the
 * success flag, and notifyAsync sends it with the cookie and instance as a finish notification.
 * When the engine answers AsyncRedraw, the repository element for the instance is refreshed on the
 * Android main thread.
 */
package com.prilavan.domain.indicore.fxconnectbridge.Callbacks;

import android.os.Handler;
import android.os.Looper;

import com.prilavan.domain.indicore.InstanceCallerHelper;
import com.prilavan.domain.repository.IndicatorsRepository;
import com.prilavan.model.Indicator.IndicatorElement;
import com.almenex.indicore3.IndicatorInstance;
import com.almenex.indicore3.IndicoreException;
import com.almenex.indicore3.Instance;
import com.almenex.indicore3.ParameterValue;
import com.almenex.indicore3.ValueMap;
import com.almenex.indicore3.ValueMapFactory;

public class IndicoreHistoryCallback extends IndicoreBaseCallback {
    private boolean isSuccessfull = false;

    public IndicoreHistoryCallback(int cookie, IndicatorInstance instance) {
        super(cookie, instance);
    }

    public void onHistoryLoaded(boolean isSuccessful) throws IllegalStateException {
        // Kept in a field because notifyAsync takes no arguments and reads the flag from here.
        this.isSuccessfull = isSuccessful;
        notifyAsync();
    }

    @Override
    void notifyAsync() {
        // An invalidated callback sends nothing, for example after
        // IndicoreHistoryCallbacksStorage.removeCallbacks has run for its instance.
        if (!isValid()) {
            return;
        }

        ValueMap vm = ValueMapFactory.createValueMap();
        // The success flag is the only value passed back to the engine.
        vm.add(new ParameterValue(isSuccessfull));

        IndicatorInstance instance = getInstance();
        int cookie = getCookie();

        try {
            Instance.NotifyFinishedResult result = InstanceCallerHelper.notifyFinished(cookie, vm, instance);
            switch (result) {
                case AsyncRedraw :
                    // Posted to the main looper so that the repository update runs on the main
                    // thread, whatever thread delivered the history response.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            IndicatorElement element = IndicatorsRepository.getInstance().findElement(instance);
                            // Null when the instance is no longer in the repository; the update is
                            // then skipped. Results other than AsyncRedraw and any
                            // IndicoreException are dropped.
                            if (element != null) {
                                IndicatorsRepository.getInstance().updateData(element.getInstance());
                            }
                        }
                    });
                    break;
            }
        } catch (IndicoreException ignored) {
        }
    }
}
