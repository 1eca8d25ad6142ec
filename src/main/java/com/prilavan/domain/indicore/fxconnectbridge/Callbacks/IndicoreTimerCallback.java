/*
 * Passes timer ticks to the indicator engine. Each onTime call sends a finish notification
 * carrying true for the callback's cookie and instance, unless the callback has been invalidated.
 * If the engine answers AsyncRedraw, the matching repository element is refreshed on the Android
 * main thread. Any other answer and any IndicoreException are dropped.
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

public class IndicoreTimerCallback extends IndicoreBaseCallback {

    public IndicoreTimerCallback(int cookie, IndicatorInstance instance) {
        super(cookie, instance);
    }

    public void onTime() {
        notifyAsync();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    void notifyAsync() {
        if (!isValid()) {
            return;
        }

        ValueMap vm = ValueMapFactory.createValueMap();
        // Unlike the history callback, this always sends true.
        vm.add(new ParameterValue(true));

        IndicatorInstance instance = getInstance();
        int cookie = getCookie();

        try {
            Instance.NotifyFinishedResult result = InstanceCallerHelper.notifyFinished(cookie, vm, instance);
            switch (result) {
                case AsyncRedraw :
                    // The main looper is used so the repository update runs on the main thread,
                    // whatever thread called onTime.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            IndicatorElement element = IndicatorsRepository.getInstance().findElement(instance);
                            // Skipped when the instance can no longer be found in the repository.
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
