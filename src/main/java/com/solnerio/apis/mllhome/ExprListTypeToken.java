/*
 * Gson type token for List<ExprBean>, holding a repository reference alongside the captured
 * generic type.
 */
package com.solnerio.apis.mllhome;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mllhome.bean.ExprBean;

import java.util.List;

class ExprListTypeToken extends TypeToken<List<ExprBean>> {

    final HomeRepository api;

    ExprListTypeToken(HomeRepository api) {
        this.api = api;
    }
}
