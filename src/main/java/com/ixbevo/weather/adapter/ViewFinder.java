/*
 * A static shorthand for root.findViewById(id); it is null when no descendant has that id.
 */
package com.ixbevo.weather.adapter;

import android.view.View;

public class ViewFinder {

    public static View find(View root, int id) {
        return root.findViewById(id);
    }
}
