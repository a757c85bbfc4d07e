/*
 * Subclass that fixes the generic type List<ExprBean>, so getType() gives Gson the element type
 * needed to build a list of ExprBean.
 */
package com.solnerio.apis.mllhome;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mllhome.bean.ExprBean;

import java.util.List;

class ExprListCityTypeToken extends TypeToken<List<ExprBean>> {

    final ExprListResponseHandler handler;

    ExprListCityTypeToken(ExprListResponseHandler handler) {
        this.handler = handler;
    }
}
