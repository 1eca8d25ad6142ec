/*
 * Declares demo registration: parameters go in, a DemoRegisterResponse comes back, and I/O
 * failures surface as IOException.
 */
package com.prilavan.domain.repository.interf;

import com.prilavan.model.local.DemoRegisterParams;
import com.prilavan.model.remote.DemoRegisterResponse;

import java.io.IOException;

public interface IDemoRegisterRepository {

    DemoRegisterResponse demoRegister(DemoRegisterParams demoRegisterParams) throws IOException;
}
