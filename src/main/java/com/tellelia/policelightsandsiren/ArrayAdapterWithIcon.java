package com.tellelia.policelightsandsiren;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The dialogs' list adapter: each row shows its item's text with the icon of the same position
 * at the left, so items and icons must have the same length and order.
 */
public class ArrayAdapterWithIcon extends ArrayAdapter<String> {

	private Integer[] icons;

	public ArrayAdapterWithIcon(Context context, String[] items, Integer[] icons) {
		super(context, android.R.layout.select_dialog_item, items);
		this.icons = icons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView textView = (TextView) view.findViewById(android.R.id.text1);
		textView.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
		textView.setCompoundDrawablePadding(12);
		return view;
	}
}
