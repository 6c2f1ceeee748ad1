/*
 * BaseViewHolder subtype the adapter creates for footer rows; it adds nothing.
 */
package com.view.recyclerview;

import android.view.View;

public class FooterViewHolder extends BaseViewHolder {

    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
