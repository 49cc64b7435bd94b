/*
 * The adapter maps each cell position to index start + position in Global.biaoQing, so the page
 * shows end - start items. Inflated cells are reused through convertView. A click reports the
 * position within the page, not the global index, along with the cell size enlarged by 20 and the
 * cell's window coordinates. These go to the hosting context, which must be an expression activity
 * or the cast fails.
 */
package com.tortatro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.tortatro.Comm.Utility;

/**
 * 一页表情（Global.biaoQing 中 start 到 end 的表情，每页 28 个，7 列）。
 * 点中一个表情时交给所在界面的 expression.addDialog：页内序号、放大框的宽高、表情在窗口中的位置。
 */
public class ExpressionGridView extends GridView {

	public ExpressionGridView(Context context, final int start, final int end) {
		super(context);
		setNumColumns(7);
		setAdapter(new BaseAdapter() {
			public int getCount() {
				return end - start;
			}

			public Object getItem(int position) {
				return Global.biaoQing[start + position];
			}

			// The item id is the global index, although the click handler passes the page position
			// instead.
			public long getItemId(int position) {
				return start + position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(
							R.layout.team_layout_single_expression_cell, parent, false);
				}
				((ImageView) convertView.findViewById(R.id.image)).setImageResource(
						Utility.getBiaoQing(Global.biaoQing[start + position]));
				return convertView;
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int[] location = new int[2];
				view.getLocationInWindow(location);
				((expression) getContext()).addDialog(position, view.getWidth() + 20,
						view.getHeight() + 20, location);
			}
		});
	}
}
