/*
 * Carries the full generic type List<MatcjGoodsBean> so that Gson can deserialize a JSON array
 * into that list.
 */
package com.solnerio.apis.mllhome;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;

import java.util.List;

class MatchGoodsListToken extends TypeToken<List<MatcjGoodsBean>>{

}
