/*
 * Declares loading Category lists with two listeners of the same type, a main one and a fallback,
 * both receiving List<Category>.
 */
package com.prilavan.domain.interactor.interf;

import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.model.local.Category;

import java.util.List;

public interface ILoadCategoriesInteractor {

    void execute(IDataResponseListener<List<Category>> listener, IDataResponseListener<List<Category>> fallbackListener);
}
