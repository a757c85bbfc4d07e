package com.solnerio.apis.mlldescription;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mlldescription.bean.GoodsImgBean;

import java.util.HashMap;

/**
 * Lets Gson recover the erased map type of string keys to image beans.
 */
class GoodsImgTypeToken extends TypeToken<HashMap<String,GoodsImgBean>> {
}
