/*
 * Generic one-way conversion from type F to type T, implemented by every mapper class here.
 */
package com.prilavan.model.mapper.core;

public interface IMapper<F, T> {

    T map(F data);

}
