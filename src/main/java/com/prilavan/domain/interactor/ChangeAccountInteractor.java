/*
 * Asks the account repository to make the given account id the current one when the interactor
 * runs; the id is passed through as given and no result is reported.
 */
package com.prilavan.domain.interactor;

import com.prilavan.domain.interactor.base.BaseInteractor;
import com.prilavan.domain.repository.AccountRepository;

public class ChangeAccountInteractor extends BaseInteractor {
    private AccountRepository mAccountRepository;
    private String mAccountId;

    public ChangeAccountInteractor(AccountRepository accountRepository, String accountId){
        mAccountRepository = accountRepository;
        mAccountId = accountId;
    }

    @Override
    public void run() {
        mAccountRepository.changeCurrent(mAccountId);
    }
}
