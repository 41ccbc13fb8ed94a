/*
 * RecyclerView adapter that keeps its items in a list and pairs each insert or removal with the
 * matching RecyclerView notification. Binding and holder creation are empty here.
 */
package app.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ItemListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public ArrayList<T> items;
	
	public T getFirstItem() {
		if (items.size() > 0) {
			return items.get(0);
		}
		return null;
	}
	
	/**
	 * Indices at or past the end give null. A negative index still reaches items.get, which
	 * throws.
	 */
	public T getItem(int index) {
		if (items.size() > index) {
			return items.get(index);
		}
		return null;
	}
	
	public T getLastItem() {
		if (items.size() > 0) {
			return items.get(items.size()-1);
		}
		return null;
	}
	
	public ItemListAdapter() {
		items = new ArrayList<T>();
	}

	public void addItem(int index, T item) {
		// -1 maps to size-1, so with three items the new one lands at index 2, before the current
		// last item. An empty list gives 0.
		if (index == -1) {
			index = items.size()-1;
			if (index < 0) {
				index = 0;
			}
		}
		items.add(index, item);
		notifyItemInserted(index);
	}

	public void addItems(int index, ArrayList<T> newItems) {
		int insertAt;
		// -1 appends at the end and refreshes the whole list. Any other index notifies only the
		// inserted range, so two items at index 1 notify range (1, 2).
		if (index == -1) {
			insertAt = items.size();
			if (insertAt < 0) {
				insertAt = 0;
			}
		}
		else {
			insertAt = index;
		}
		items.addAll(insertAt, newItems);
		if (index > -1) {
			notifyItemRangeInserted(insertAt, newItems.size());
		}
		else {
			notifyDataSetChanged();
		}
	}

	public void removeItem(T item) {
		// indexOf and remove(Object) both match the first equal item, so only one duplicate goes
		// per call. An absent item changes nothing.
		int index = items.indexOf(item);
		if (index >= 0) {
			items.remove(item);
			notifyItemRemoved(index);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so a holder is never reused for a different
		// position.
		return position;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return null;
	}
}
