package com.valtavo.common;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Subclassing lets Gson keep the ArrayList<String> type at runtime.
 */
class StringListTypeToken extends TypeToken<ArrayList<String>> {
    StringListTypeToken(ServerRepository owner) {
    }
}
