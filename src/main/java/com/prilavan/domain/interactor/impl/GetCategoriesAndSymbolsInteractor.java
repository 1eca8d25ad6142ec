package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.IGetCategoriesAndSymbolsInteractor;
import com.prilavan.domain.interactor.new_base.ANewBaseInteractor;
import com.prilavan.domain.repository.interf.ICategoriesRepository;
import com.prilavan.model.local.CategoriesResponse;
import com.prilavan.model.local.Category;
import com.prilavan.model.local.SSCFDSymbol;
import com.prilavan.util.price.PriceUtils;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Inject;

/**
 * Retrieves and parses categories and symbols from the server for including them to the local model
 */
public class GetCategoriesAndSymbolsInteractor extends ANewBaseInteractor implements IGetCategoriesAndSymbolsInteractor {

    private final ICategoriesRepository repository;
    private final ThreadPoolExecutor threadPoolExecutor;
    private List<Category> mCategories;
    private int mLastVersion;

    @Inject
    GetCategoriesAndSymbolsInteractor(final ICategoriesRepository repository, final ThreadPoolExecutor threadPoolExecutor) {
        this.repository = repository;
        this.threadPoolExecutor = threadPoolExecutor;
    }

    @Override
    public void execute(String url, String lang) {
        threadPoolExecutor.submit(() -> {
            // Skips the whole run when one is already marked running or repository.checkUrl(url)
            // is true, so such calls do nothing at all.
            if (!mIsRunning && !repository.checkUrl(url)) {

                mIsRunning = true;

                repository.init(url, lang);

                // trying to parse the SSCFD mappings from the server
                List<SSCFDSymbol> sscfdSymbol = repository.getSSCFDMappings();

                // if failed parsing mappings from server, trying to get them from the local cache
                if (sscfdSymbol == null) {
                    sscfdSymbol = repository.getCachedMappings();
                }

                // Symbols are set before categories are fetched; a null from both server and cache
                // is passed on as is.
                PriceUtils.getInstance().setSSCFDSymbols(sscfdSymbol);

                // trying to parse the Categories from the server
                CategoriesResponse categoriesResponse = repository.getCategories();

                // Server categories are taken only when their version is above mLastVersion, which
                // starts at 0; otherwise the previous list, or the cache below, is used.
                if (categoriesResponse != null && categoriesResponse.getVersion() > mLastVersion) {
                    mCategories = categoriesResponse.getCategories();
                }

                // if failed getting categories from server, trying to get them from the local cache
                if (mCategories == null || mCategories.size() == 0) {
                    mCategories = repository.getCachedCategories();
                }

                // parsing categories
                boolean parsedSuccessfully = repository.parseCategories(mCategories);

                // if parsing of categories retrieved from the server failed
                // trying to parse them from the local cache
                if (!parsedSuccessfully) {
                    // The cache is parsed without checking the result, so a failure here still
                    // ends the run normally.
                    mCategories = repository.getCachedCategories();
                    repository.parseCategories(mCategories);
                }

                // Only reached inside the guard; skipped runs never call onFinished().
                onFinished();
            }
        });
    }
}
