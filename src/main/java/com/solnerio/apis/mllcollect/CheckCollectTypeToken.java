/*
 * Subclasses Gson's TypeToken with a fixed type argument so getType() yields
 * ArrayList<JsonBean.MyJson> for the check-collect reply.
 */
package com.solnerio.apis.mllcollect;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mllcollect.bean.JsonBean;

import java.util.ArrayList;

class CheckCollectTypeToken extends TypeToken<ArrayList<JsonBean.MyJson>> {

    CheckCollectHandler checkHandler;
    CheckCollectTypeToken(CheckCollectHandler checkHandler){
        this.checkHandler=checkHandler;
    }
}
