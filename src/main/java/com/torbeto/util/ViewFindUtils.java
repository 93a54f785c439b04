package com.torbeto.util;

import android.view.View;

public class ViewFindUtils {

    /**
     * findViewById with the result cast to the type the caller assigns it to.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }
}
