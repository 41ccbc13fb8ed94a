/*
 * Stores a row's position and String item, then calls setText2 with an empty string; since
 * setText2 has an empty body, the row's view is left unchanged.
 */
package app.group.community.messaging;

import android.view.View;

import app.ui.ItemViewHolder;

public class TextHolder extends ItemViewHolder {

    public TextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(int position, Object item) {
        // Any item that is not a String throws ClassCastException here.
        String value = (String) item;

        this.position = position;
        this.item = value;

        setText2("");
    }

    public void setText2(String value) {
    }
}
