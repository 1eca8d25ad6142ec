/*
 * Loads the SSCFD mappings for one language through the OffersRepository singleton. Nothing is
 * returned or reported, and an IOException is dropped.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.OffersRepository;

import java.io.IOException;

public class GetSSCFDMappingsInteractor extends BaseInteractor {

	private String mLang;
	private OffersRepository mOffersRepository;

	public GetSSCFDMappingsInteractor(String lang) {
		mLang = lang;
	}

	@Override
	public void run() {
		try {
			// The singleton is looked up on each run, not at construction.
			mOffersRepository = OffersRepository.getInstance();
			mOffersRepository.getSSCFDMappings(mLang);
		} catch (IOException e) {
		}
	}
}
