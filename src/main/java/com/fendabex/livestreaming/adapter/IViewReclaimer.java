/*
 * Declares a single callback that an implementer receives with an item view.
 */
package com.fendabex.livestreaming.adapter;

import android.view.View;

public interface IViewReclaimer {
    void reclaimView(View itemView);
}
