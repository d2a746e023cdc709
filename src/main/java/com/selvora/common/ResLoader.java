/*
 * Each get builds a new wrapper. getString resolves the name to an id in the app's own package; an
 * unknown name gives id 0, for which Context.getString throws Resources.NotFoundException.
 */
package com.selvora.common;

import android.content.Context;

/**
 * Looks the app's resources up by name.
 */
public class ResLoader {
    private final Context context;

    private ResLoader(Context context) {
        this.context = context;
    }

    public static ResLoader get(Context context) {
        return new ResLoader(context);
    }

    public String getString(String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
