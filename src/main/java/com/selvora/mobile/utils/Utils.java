package com.selvora.mobile.utils;

import com.google.gson.Gson;

import java.util.List;

public class Utils {

    /** The element at index, or null when the list is null or too short. */
    public static Object getElementByList(List<?> list, int index) {
        // A negative index also gives null, e.g. index -1 or 3 on a two-item list.
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static String toJson(Object object) {
        // A default Gson leaves null fields out of the JSON.
        return new Gson().toJson(object);
    }
}
