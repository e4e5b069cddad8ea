/*
 * Holds a row's button and label, looked up by id once when the holder is built, so binding code
 * reuses them without further lookups.
 */
package com.fendabex.livestreaming.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendabex.livestreaming.R;

class DialogGuide1ViewHolder extends BaseRecViewHolder {
    public Button btn_name;
    public TextView tv_name;
    public DialogGuide1ViewHolder(View itemView) {
        super(itemView);

        btn_name= itemView.findViewById(R.id.btn_name);
        tv_name= itemView.findViewById(R.id.tv_name);
    }
}
