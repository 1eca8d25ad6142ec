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

/**
 * Reports the end of a history load to the indicator instance, passing the success flag as the
 * only notification value.
 */
public class IndicoreHistoryCallback extends IndicoreBaseCallback {

    private boolean isSuccessfull = false;

    private final IIndicatorsRepository indicatorsRepository;
    private final ThreadPoolExecutor executor;

    /**
     * @param cookie Set up a cookie value.
     * @param instance Set up an instance of indicator.
     * @param indicatorsRepository A facade to perform the indicators repository operations.
     * @param executor A threadpool that is associated with indicore.
     */
    @AssistedInject
    public IndicoreHistoryCallback(
            @Assisted("cookie") int cookie,
            @Assisted("indicator instance") IndicatorInstance instance,
            IIndicatorsRepository indicatorsRepository,
            ThreadPoolExecutor executor
    ) {
        super(cookie, instance);
        this.indicatorsRepository = indicatorsRepository;
        this.executor = executor;
    }

    /**
     * Called when history loading has finished.
     *
     * @param isSuccessfull Inform the system if the loading is successful.
     * @throws IllegalStateException Fires if something is wrong.
     */
    public void onHistoryLoaded(boolean isSuccessfull) throws IllegalStateException {
        // Stored first because notifyAsync reads the flag from this field. If the callback is
        // invalid, the flag is still recorded but nothing is sent.
        this.isSuccessfull = isSuccessfull;
        notifyAsync();
    }

    @Override
    void notifyAsync() {
        // A disposed or invalidated callback drops the event: the instance is not notified and no
        // redraw is queued.
        if (!isValid()) {
            return;
        }

        ValueMap values = ValueMapFactory.createValueMap();
        values.add(new ParameterValue(isSuccessfull));
        IndicatorInstance instance = getInstance();
        int cookie = getCookie();

        try {
            Instance.NotifyFinishedResult result = InstanceCallerHelper.notifyFinished(cookie, values, instance);

            // Only AsyncRedraw needs more work, and that refresh runs on the executor instead of
            // the calling thread. Other results need nothing here.
            switch (result) {
                case AsyncRedraw:
                    executor.submit(
                        () -> {
                            IndicatorElement element = indicatorsRepository.findElement(instance);
                            // findElement may return null; then no update is made.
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

    /**
     * Cookie and instance are given on each call; the repository and executor are injected.
     */
    @AssistedFactory
    public interface Factory {
        IndicoreHistoryCallback create(
                @Assisted("cookie") int cookie,
                @Assisted("indicator instance") IndicatorInstance instance
        );
    }
}
