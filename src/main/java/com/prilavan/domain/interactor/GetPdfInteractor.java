/*
 * Downloads a PDF from a URL into a file off the calling thread and reports the outcome through a
 * listener. execute submits a task to the shared thread pool. The task asks DownloadRepository to
 * write the file, then posts onRequestCompleted or onRequestFailed to the Handler, so the listener
 * runs on the handler's thread.
 */
package com.prilavan.domain.interactor;

import android.os.Handler;

import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.IGetPdfInteractor;
import com.prilavan.domain.repository.implementation.DownloadRepository;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

public class GetPdfInteractor implements IGetPdfInteractor {

    private final DownloadRepository mRepository;
    private final ThreadPoolExecutor mThreadPoolExecutor;
    private final Handler mHandler;

    @Inject
    public GetPdfInteractor(DownloadRepository repository,
                            ThreadPoolExecutor threadPoolExecutor,
                            Handler handler) {
        mRepository = repository;
        mThreadPoolExecutor = threadPoolExecutor;
        mHandler = handler;
    }

    @Override
    public void execute(final String url,
                        final File outputFile,
                        final ISimpleResponseListener responseListener) {
        // The Future from submit is not kept, so execute returns at once and the caller can
        // neither wait for nor cancel the download.
        mThreadPoolExecutor.submit(() -> {
            try {
                // A false return and an IOException both end in onRequestFailed, so the listener
                // cannot tell the two cases apart.
                if(mRepository.downloadPDF(url, outputFile)) {
                    mHandler.post(responseListener::onRequestCompleted);
                } else {
                    mHandler.post(responseListener::onRequestFailed);
                }
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.post(responseListener::onRequestFailed);
            }
        });
    }
}
