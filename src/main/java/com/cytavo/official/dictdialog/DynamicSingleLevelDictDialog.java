/*
 * Shows a single-column dictionary picker whose rows are built from a dictionary string by
 * DictDataManager.getDynamicSingleColumnData. The outer class puts an inner dialog into the
 * mDictDialog slot of DictDialogImpl and forwards setFirstColumnData to that dialog's adapter.
 * Tapping a row marks it selected and reports its DictUnit to mDictItemClickListener2 if that is
 * set, otherwise to mDictItemClickListener. The dialog then closes.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytavo.business.R;

import java.util.List;

/**
 * 动态单页字典表对话框
 *
 */
public class DynamicSingleLevelDictDialog extends DictDialogImpl
{

	public DynamicSingleLevelDictDialog(DictDataManager.DictType dictType, Context context, String dictStr)
	{
		super(dictType);
		mDictDialog = new DynamicSingleLevelDictDialogInternal(context, dictStr);
	}

	@Override
	public void setFirstColumnData(List<DictUnit> data)
	{
		super.setFirstColumnData(data);
		((DynamicSingleLevelDictDialogInternal)mDictDialog).setData(data);
	}

	/**
	 * 单页的展示对话框
	 */
	private class DynamicSingleLevelDictDialogInternal extends BaseDictDialogInternal
	{
		ListView mListView;
		DictDialogAdapter mAdapter;

		public DynamicSingleLevelDictDialogInternal(Context context, String dictStr)
		{
			super(context);
			mContentView = getLayoutInflater().inflate(R.layout.layout_singledictdialog, null);
			mListView = (ListView)mContentView.findViewById(R.id.singledict_lv);

			// The rows are fetched once, when the dialog is built.
			mFirstColumnData.addAll(DictDataManager.getDynamicSingleColumnData(context, dictStr));
			
			mAdapter = new DictDialogAdapter(context, mFirstColumnData);
			mAdapter.setHasDivider(true);
			mListView.setAdapter(mAdapter);

			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					mAdapter.setSelectedItem(position);
					// A tap on an empty list reports nothing, but the dialog still closes below.
					if(null != mFirstColumnData && !mFirstColumnData.isEmpty())
					{
						if(null != mDictItemClickListener2)
						{
							mDictItemClickListener2.onDictItemClick(mFirstColumnData.get(position));
						}
						else if(null != mDictItemClickListener)
						{
							mDictItemClickListener.onDictItemClick(mFirstColumnData.get(position));
						}
					}
					// The dialog closes on every tap, whether or not a listener was set.
					DynamicSingleLevelDictDialog.this.close();
				}
			});
		}

		public void setData(List<DictUnit> data)
		{
			mAdapter.setData(data);
		}

	}

}
