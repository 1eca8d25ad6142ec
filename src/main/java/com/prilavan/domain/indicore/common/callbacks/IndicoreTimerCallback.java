/*
 * Turns a timer tick into a finished notification for one indicator instance. When indicore
 * answers AsyncRedraw, it refreshes that indicator's data on the injected executor. Dagger's
 * assisted injection supplies the cookie and instance for each callback, while the repository and
 * executor are injected. Once dispose or invalidate has run, later ticks send no notification and
 * schedule no redraw.
 */
package com.prilavan.domain.indicore.common.callbacks;

import com.prilavan.domain.indicore.InstanceCallerHelper;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;
import com.prilavan.model.Indicator.IndicatorElement;
import com.almenex.indicore3.IndicatorInstance;
import com.almenex.indicore3.IndicoreException;
import com.almenex.indicore3.Instance;
import com.almenex.indicore3.ParameterValue;
import com.almenex.indicore3.ValueMap;
import com.almenex.indicore3.ValueMapFactory;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;

import java.util.concurrent.ThreadPoolExecutor;

public class IndicoreTimerCallback extends IndicoreBaseCallback {

    private final IIndicatorsRepository indicatorsRepository;
    private final ThreadPoolExecutor executor;

    /**
     * @param cookie Set up a cookie value.
     * @param instance Set up an instance of indicator.
     * @param indicatorsRepository A facade to perform the indicators repository operations.
     * @param executor A threadpool that is associated with indicore.
     */
    @AssistedInject
    public IndicoreTimerCallback(
            @Assisted("cookie") int cookie,
            @Assisted("instance") IndicatorInstance instance,
            IIndicatorsRepository indicatorsRepository,
            ThreadPoolExecutor executor
    ) {
        super(cookie, instance);
        this.indicatorsRepository = indicatorsRepository;
        this.executor = executor;
    }

    /**
     * Called when the timer fires.
     */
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

        ValueMap values = ValueMapFactory.createValueMap();
        // A timer tick always reports a single true value, unlike the history callback, which
        // passes its load result.
        values.add(new ParameterValue(true));
        IndicatorInstance instance = getInstance();
        // The cookie is read only after the validity check, because dispose resets it to zero.
        int cookie = getCookie();

        try {
            // The result of notifyFinished for this cookie and these values chooses the follow-up,
            // and only AsyncRedraw leads to further work.
            Instance.NotifyFinishedResult result = InstanceCallerHelper.notifyFinished(cookie, values, instance);
            switch (result) {
                case AsyncRedraw:
                    // The refresh runs on the executor rather than the calling thread. The
                    // instance is looked up again there, and nothing is updated if the repository
                    // holds no element for it.
                    executor.submit(
                        () -> {
                            IndicatorElement element = indicatorsRepository.findElement(instance);
                            if (element != null) indicatorsRepository.updateData(element.getInstance());
                        }
                    );
                    break;
                default:
                    break;
            }
        } catch (IndicoreException ex) {
            // TODO handle indicore exception
        }
    }

    @AssistedFactory
    public interface Factory {
        IndicoreTimerCallback create(
                @Assisted("cookie") int cookie,
                @Assisted("instance") IndicatorInstance instance
        );
    }

}
