/*
 * Runs the repository's loadMore synchronously on the calling thread and reduces its outcome to a
 * boolean.
 */
package com.prilavan.domain.interactor.impl;

import com.prilavan.domain.interactor.interf.ILoadMoreIndicatorDataInteractor;
import com.prilavan.domain.repository.interf.IIndicatorsRepository;
import com.prilavan.model.remote.HistoricData;
import com.almenex.indicore3.IndicoreException;

import java.util.List;

import javax.inject.Inject;

public class LoadMoreIndicatorDataInteractor implements ILoadMoreIndicatorDataInteractor {

    private final IIndicatorsRepository repository;

    @Inject
    LoadMoreIndicatorDataInteractor(IIndicatorsRepository repository) {
        this.repository = repository;
    }

    @Override
    public boolean load(List<HistoricData> historicDatas) {
        try {
            return repository.loadMore(historicDatas);
        } catch (IndicoreException ignored) {
            return false;
        }
    }
}
