/*
 * Captures the generic type ArrayList<ModelImages> so Gson can parse a JSON array into that list.
 */
package com.solnerio.apis.model;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.model.bean.ModelImages;

import java.util.ArrayList;

class ModelImagesTypeToken extends TypeToken<ArrayList<ModelImages>> {
    final ModelImagesHandler handler;

    ModelImagesTypeToken(ModelImagesHandler handler) {
        super();
        this.handler = handler;
    }
}
