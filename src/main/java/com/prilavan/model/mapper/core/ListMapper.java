/*
 * Lifts an element IMapper to lists: map builds a new ArrayList with one result per input item, in
 * input order.
 */
package com.prilavan.model.mapper.core;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ListMapper<F, T> implements IMapper<List<F>, List<T>> {

    private final IMapper<F, T> mapper;

    @Inject
    public ListMapper(IMapper<F, T> mapper) {
        this.mapper = mapper;
    }

    @Override
    public List<T> map(final List<F> data) {
        List<T> list = new ArrayList<>();

        // An empty input gives an empty list, and a null input list throws NullPointerException.
        for (F o : data) {
            list.add(mapper.map(o));
        }

        return list;
    }

}
