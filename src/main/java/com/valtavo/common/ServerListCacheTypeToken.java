package com.valtavo.common;

import com.google.gson.reflect.TypeToken;
import com.valtavo.common.model.ServerModel;

import java.util.ArrayList;

/**
 * Subclassing lets Gson keep the ArrayList<ServerModel> type at runtime.
 */
class ServerListCacheTypeToken extends TypeToken<ArrayList<ServerModel>> {
    ServerListCacheTypeToken(ServerRepository owner) {
    }
}
