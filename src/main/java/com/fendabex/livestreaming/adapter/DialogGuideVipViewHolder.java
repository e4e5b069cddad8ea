/*
 * Holds a row's single label, found by id once at construction, so later binding reuses it.
 */
package com.fendabex.livestreaming.adapter;

import android.view.View;
import android.widget.TextView;

import com.fendabex.livestreaming.R;

class DialogGuideVipViewHolder extends BaseRecViewHolder {

    public TextView tv_name;
    public DialogGuideVipViewHolder(View itemView) {
        super(itemView);

        tv_name= itemView.findViewById(R.id.tv_name);
    }
}
