/*
 * Initialises the PushRepository singleton with the given url and a fixed base address, then
 * requests the topics for a token id. The repository is left to deliver the TopicsResponse to the
 * listener.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.callback.DataResponseListener;
import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.PushRepository;
import com.prilavan.model.remote.TopicsResponse;

public class GetTopicsInteractor extends BaseInteractor {

	private String mTokenId;
	private DataResponseListener<TopicsResponse> mDataResponseListener;
	private PushRepository mPushRepository;
	private String mUrl;

	public GetTopicsInteractor(String tokenId, String url, DataResponseListener<TopicsResponse> dataResponseListener) {
		mTokenId = tokenId;
		// The singleton is taken at construction, whereas GetSubscriptionsInteractor receives its
		// repository from the caller.
		mPushRepository = PushRepository.getInstance();
		mUrl = url;
		mDataResponseListener = dataResponseListener;
	}

	@Override
	public void run() {
		mPushRepository.init(mUrl, "https://push.broker.example/push2/");
		mPushRepository.getTopics(mTokenId, mDataResponseListener);
	}
}
