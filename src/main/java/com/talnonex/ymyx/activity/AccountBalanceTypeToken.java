/*
 * Captures the generic type List<AccountBalanceBean> for Gson to read a JSON array; also holds the
 * owning ActAccountBalance.
 */
package com.talnonex.ymyx.activity;

import com.google.gson.reflect.TypeToken;
import com.talnonex.ymyx.bean.AccountBalanceBean;

import java.util.List;

class AccountBalanceTypeToken extends TypeToken<List<AccountBalanceBean>> {
    final ActAccountBalance activity;

    AccountBalanceTypeToken(ActAccountBalance balance) {
        activity = balance;
    }
}
