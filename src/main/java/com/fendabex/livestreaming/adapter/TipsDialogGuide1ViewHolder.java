/*
 * Holds a tips-list row and looks up its btn_name button and tv_name text view once, so the
 * adapter can switch between them on each bind.
 */
package com.fendabex.livestreaming.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendabex.livestreaming.R;

class TipsDialogGuide1ViewHolder extends BaseRecViewHolder {
    public Button btn_name;
    public TextView tv_name;

    public TipsDialogGuide1ViewHolder(final View itemView) {
        super(itemView);
        btn_name = itemView.findViewById(R.id.btn_name);
        tv_name = itemView.findViewById(R.id.tv_name);
    }
}
