/*
 * View holder that keeps the position and the item passed to its most recent bind call.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<T> extends RecyclerView.ViewHolder {

	public T item;
	public int position;
	
	public ItemViewHolder(View convertView) {
		super(convertView);
	}

	public void bind(int position, T data) {
		this.position = position;
		this.item = data;
	}
}
