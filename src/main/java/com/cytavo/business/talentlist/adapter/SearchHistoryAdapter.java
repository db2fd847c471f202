/*
 * Shows a list of saved search keywords, one row per entry, each with a delete icon. Tapping the
 * icon removes that entry from the adapter's list, tells the optional delete listener which
 * keyword went, and refreshes the list.
 */
package com.cytavo.business.talentlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.adapters.ViewFinder;
import com.cytavo.official.bean.BaseSearchKeyword;
import com.cytavo.official.cache.DeleteListener3;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	private Context context;
	
	/**
	 * The list is held by reference, so removals made here change the caller's list as well.
	 */
	private List<BaseSearchKeyword> keywords;
	
	private DeleteListener3 deleteListener;
	
	public SearchHistoryAdapter(Context context, List<BaseSearchKeyword> keywords , DeleteListener3 deleteListener) {
		this.context = context;
		this.keywords = keywords;
		this.deleteListener = deleteListener;
	}
	
	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.djb_list_item_search_history, parent, false);
		}
		
		TextView nameView = ViewFinder.findView(convertView, R.id.tv_name);
		ImageView deleteView = ViewFinder.findView(convertView, R.id.iv_delete);
		
		nameView.setText(keywords.get(position).getKeyword());
		
		// A new listener is set on every bind, so a recycled row always deletes the position it
		// currently shows. The keyword is read before removal so that the listener receives the
		// removed item.
		deleteView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseSearchKeyword keyword = keywords.get(position);
				keywords.remove(position);
				if (deleteListener != null) {
					deleteListener.onDelete(keyword);
				}
				notifyDataSetChanged();
				
			}
		});
		
		return convertView;
	}

}
