/*
 * A three-level multi-select picker shown in a dialog, whose ViewPager shows half-width list pages
 * side by side. The first column is loaded at construction. A first-level tap fills the second
 * column, and a second-level tap fills a third page and scrolls to it. Third-level taps toggle
 * selection, with at most five picked, and add to or subtract from a selectFlag counter on the
 * current parent entries that mDictUnits records. So a second-level tap must come before any
 * third-level tap. The confirm button passes the third-level selection to the multi-select
 * listener.
 */
package com.cytavo.official.dictdialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.R;
import com.cytavo.official.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MultSelectThirdLevelDictDialog extends DictDialogImpl
{
	public MultSelectThirdLevelDictDialog(DictDataManager.DictType dictType, Context context)
	{
		super(dictType);
		// The inner dialog builds its views and listeners in its constructor and is stored in the
		// inherited mDictDialog.
		this.mDictDialog = new MultSelectThirdLevelDictDialogInternal(context);
	}

	private class MultSelectThirdLevelDictDialogInternal extends BaseDictDialogInternal
	{
		private Context mContext;
		private ViewPager mViewPager;
		private MultSelectLine1Adapter mListView1Adapter;
		private MultSelectLine12Adapter mListView2Adapter;
		private MultSelectDictDialogAdapter mListView3Adapter;

		private ListView mListView1;
		private ListView mListView2;
		private ListView mListView3;

		private List<ListView> mViewList = new ArrayList<ListView>();
		/**
		 * Slot 0 holds the first-level parent set by the first column's handler, and slot 1 holds
		 * the second-level parent set by the second column's handler.
		 */
		private DictUnit[] mDictUnits = new DictUnit[3];

		/**
		 * mSelectLine1 and mSelectLine2 get their parent added once per selected child, so a
		 * parent can appear several times. For example, two picked children of the same
		 * second-level item put it in mSelectLine2 twice.
		 */
		private List<DictUnit> mSelectLine1 = new ArrayList<DictUnit>();
		private List<DictUnit> mSelectLine2 = new ArrayList<DictUnit>();
		private List<DictUnit> mSelectLine3 = new ArrayList<DictUnit>();

		private View emptyView;
		/**
		 * Stays true until the first first-level tap removes the placeholder header and installs
		 * the second column's click listener.
		 */
		private boolean hasHeader = true;

		public MultSelectThirdLevelDictDialogInternal(Context context)
		{
			super(context);
			this.mContext = context;
			initViews();

			addListeners();

			adapteEmptyView();
		}

		private void initViews()
		{
			mContentView = getLayoutInflater().inflate(R.layout.layout_multidialog, null);
			mViewPager = (ViewPager) mContentView.findViewById(R.id.viewpager);
			// A limit of 2 keeps all three pages alive, so moving between columns does not destroy
			// a list.
			mViewPager.setOffscreenPageLimit(2);
			mContentView.findViewById(R.id.root_view).setOnTouchListener(new View.OnTouchListener()
			{

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Touches anywhere on the root view are forwarded to the pager, so a swipe
					// outside the pages still scrolls it.
					return mViewPager.dispatchTouchEvent(event);
				}
			});
			mListView1 = (ListView) LayoutInflater.from(mContext).inflate(R.layout.layout_multidialog_page, null);

			mListView1.setBackgroundResource(R.color.dictdialog_bg_gray);
			mListView2 = (ListView) LayoutInflater.from(mContext).inflate(R.layout.layout_multidialog_page, null);
			mListView2.setBackgroundColor(Color.WHITE);
			mListView3 = (ListView) LayoutInflater.from(mContext).inflate(R.layout.layout_multidialog_page, null);
			mListView3.setBackgroundResource(R.color.dictdialog_bg_gray);

			// Parent id 0 loads the top-level entries.
			mFirstColumnData.addAll(mDictDataManager.getTripleColumnData(mContext, 0));

			// A null selection list makes checkFlag reset every selectFlag to 0.
			checkFlag(null, mFirstColumnData);

			mListView1Adapter = new MultSelectLine1Adapter(mContext, mFirstColumnData);
			mListView1Adapter.setSelectedBackground(R.drawable.select_white);
			mListView1Adapter.setNormalBackgroundResource(R.color.dictdialog_bg_gray);
			mListView1.setAdapter(mListView1Adapter);

			// Until a first-level item is picked, the second column shows only this header over an
			// empty placeholder adapter.
			emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view2, null);
			mListView2.addHeaderView(emptyView);

			MultSelectLine12Adapter tmp = new MultSelectLine12Adapter(mContext, new ArrayList<DictUnit>());
			tmp.setSelectedBackground(R.drawable.select_white);
			tmp.setNormalBackgroundResource(R.color.white);
			mListView2.setAdapter(tmp);

			mViewList.add(mListView1);
			mViewList.add(mListView2);
			mViewPager.setAdapter(new MultiViewPagerAdapter(mViewList));
			count_tv.setVisibility(View.VISIBLE);
			right_tv.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// With no third-level item chosen, confirming just closes without calling the
					// listener.
					if (mSelectLine3.isEmpty())
					{
						dismiss();
					}
					else
					{
						if (mDictMultSelectListener != null)
						{
							mDictMultSelectListener.onMultSelectClick(mSelectLine3);
						}

						dismiss();
					}
				}
			});
		}

		private void addListeners()
		{
			mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
				{
					if (mListView1Adapter != null)
					{
						mListView1Adapter.setSelectedItem(position);
					}

					if (mListView2Adapter != null)
					{
						mListView2Adapter.setSelectedItem(-1);
					}

					// The third page belongs to the previous second-level parent, so it is removed
					// and the pager refreshed.
					if (mViewList.contains(mListView3))
					{
						mViewList.remove(mListView3);
						mViewPager.getAdapter().notifyDataSetChanged();
					}

					try
					{
						// This runs only on the first tap. Any exception is printed and swallowed,
						// and hasHeader stays true in that case.
						if (hasHeader)
						{
							addList2Listener();
							mListView2.removeHeaderView(emptyView);
							hasHeader = false;
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					DictUnit dictUnit = (DictUnit) adapterView.getItemAtPosition(position);

					// An id of 0 acts as a choose-all entry. It clears all three selections, marks
					// itself with selectFlag 1, reports a one-item list and closes.
					if (dictUnit.id == 0)
					{

						if (mSelectLine3 != null)
						{
							mSelectLine1.clear();
							mSelectLine2.clear();
							mSelectLine3.clear();
							dictUnit.selectFlag = 1;
							mSelectLine1.add(dictUnit);
						}
						checkFlag(mSelectLine1, mFirstColumnData);
						mListView1Adapter.notifyDataSetChanged();
						if (mListView2Adapter != null)
						{
							mListView2Adapter.setData(new ArrayList<DictUnit>());
							mListView2Adapter.notifyDataSetChanged();
						}

						if (mDictMultSelectListener != null)
						{
							mDictMultSelectListener.onMultSelectClick(mSelectLine1);
						}
						dismiss();
					}
					else
					{
						// list2 is kept in a field because the third column's handler walks it to
						// adjust the counters.
						list2 = mDictDataManager.getTripleColumnData(mContext, dictUnit.id);

						// This restores second-level marks from mSelectLine2 by matching ids.
						checkFlag(mSelectLine2, list2);

						// The first real load replaces the placeholder adapter. Later loads reuse
						// it with new data.
						if (mListView2Adapter == null)
						{
							mListView2Adapter = new MultSelectLine12Adapter(mContext, list2);
							mListView2Adapter.setNormalBackgroundResource(R.color.white);
							mListView2.setAdapter(mListView2Adapter);
						}
						else
						{
							mListView2Adapter.setData(list2);
							mListView2Adapter.notifyDataSetChanged();
						}

						mDictUnits[0] = dictUnit;
					}
				}
			});

			mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
				{
					if (mListView3Adapter != null)
					{
						mListView3Adapter.setSelectedItem(position);
					}

					// The third list has no header, so position indexes both the adapter item and
					// list3.
					DictUnit dictUnit = (DictUnit) adapterView.getItemAtPosition(position);

					// Selecting or deselecting a third-level item also updates the counters of its parents
					if (list3.get(position).selectFlag > 0)
					{
						mSelectLine3.remove(dictUnit);
						list3.get(position).selectFlag--;

						// Only one occurrence of the parent is removed, matching the one added per
						// child. For example, with two children of B picked, mSelectLine2 holds B
						// twice and B's flag is 2. Deselecting one child leaves B once with a flag
						// of 1.
						mSelectLine2.remove(mDictUnits[1]);
						for (DictUnit tmp : list2)
						{
							if (tmp.id == mDictUnits[1].id)
							{
								tmp.selectFlag--;
							}
						}

						mSelectLine1.remove(mDictUnits[0]);
						for (DictUnit tmp : mFirstColumnData)
						{
							if (tmp.id == mDictUnits[0].id)
							{
								tmp.selectFlag--;
							}
						}
					}
					else
					{
						// At five picks a centred toast is shown, and the tap changes nothing.
						if (mSelectLine3.size() >= 5)
						{
							Toast mToast = Toast.makeText(mContext, "\u6700\u591a5\u4e2a\u7c7b\u522b", Toast.LENGTH_SHORT);
							mToast.setGravity(Gravity.CENTER, 0, 0);
							mToast.show();
							return;
						}

						mSelectLine3.add(dictUnit);
						list3.get(position).selectFlag++;

						mSelectLine2.add(mDictUnits[1]);
						for (DictUnit tmp : list2)
						{
							if (tmp.id == mDictUnits[1].id)
							{
								tmp.selectFlag++;
							}
						}

						mSelectLine1.add(mDictUnits[0]);
						for (DictUnit tmp : mFirstColumnData)
						{
							if (tmp.id == mDictUnits[0].id)
							{
								tmp.selectFlag++;
							}
						}
					}

					// The confirm button is visible only while something is picked, and count_tv
					// reads, for example, "3/5".
					if (mSelectLine3.size() > 0)
					{
						right_tv.setVisibility(View.VISIBLE);
					}
					else
					{
						right_tv.setVisibility(View.GONE);
					}
					count_tv.setText(mSelectLine3.size() + "/5");
					// All three adapters are refreshed so the changed parent counters repaint.
					mListView1Adapter.notifyDataSetChanged();
					mListView2Adapter.notifyDataSetChanged();
					mListView3Adapter.notifyDataSetChanged();
				}
			});

		}

		/**
		 * The single-item listener is called if one is set, and the dialog is dismissed either
		 * way.
		 */
		private void setDictItemClickListener(DictUnit dictUnit)
		{
			if (mDictItemClickListener != null)
			{
				mDictItemClickListener.onDictItemClick(dictUnit);
			}
			dismiss();
		}

		private void addList2Listener()
		{
			mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
				{
					if (mListView2Adapter != null)
					{
						mListView2Adapter.setSelectedItem(position);
						mListView2Adapter.setSelectedBackground(R.drawable.select_gray);
					}
					// Removing the page before re-adding it at the end keeps exactly one copy in
					// mViewList. The single notify further down covers both changes.
					if (mViewList.contains(mListView3))
					{
						mViewList.remove(mListView3);
					}

					DictUnit dictUnit = (DictUnit) adapterView.getItemAtPosition(position);

					list3 = mDictDataManager.getTripleColumnData(mContext, dictUnit.id);

					// This restores third-level marks from mSelectLine3 by matching ids.
					checkFlag(mSelectLine3, list3);

					if (mListView3Adapter == null)
					{
						mListView3Adapter = new MultSelectDictDialogAdapter(mContext, list3);
						mListView3Adapter.setNormalBackgroundResource(R.color.dictdialog_bg_gray);
						mListView3.setAdapter(mListView3Adapter);
					}
					else
					{
						mListView3Adapter.setData(list3);
						mListView3Adapter.notifyDataSetChanged();
					}
					mViewList.add(mListView3);
					mViewPager.getAdapter().notifyDataSetChanged();
					// After the data-set change, the pager scrolls 200 ms later to the last page,
					// which is the new third column.
					mViewPager.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							mViewPager.setCurrentItem(mViewList.size() - 1);
						}
					}, 200);
					mDictUnits[1] = dictUnit;
				}
			});

		}

		/**
		 * These fields are shared by the handlers. Both are null until the first first-level or
		 * second-level load.
		 */
		List<DictUnit> list2;
		List<DictUnit> list3;

		/**
		 * It wraps mViewList itself, so adding to or removing from that list, followed by
		 * notifyDataSetChanged, changes the pages shown.
		 */
		private class MultiViewPagerAdapter extends PagerAdapter
		{

			private List<ListView> viewList;

			public MultiViewPagerAdapter(List<ListView> viewList)
			{
				this.viewList = viewList;
			}

			@Override
			public int getCount()
			{
				return viewList != null ? viewList.size() : 0;
			}

			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position)
			{
				container.addView(viewList.get(position), 0);
				return viewList.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object)
			{
				// A removed third list is not found and returns POSITION_NONE, which makes the
				// pager destroy its page. Pages still listed report their current index.
				int index = viewList.indexOf(object);
				return index >= 0 ? index : POSITION_NONE;
			}

			@Override
			public float getPageWidth(int position)
			{
				// Each page is half the pager's width, so two columns show at once. When the pager
				// is on the last of three pages, columns two and three are visible.
				return 0.5f;
			}
		}

		/**
		 * The placeholder's top margin centres it within the first column's content height, which
		 * is capped at two-thirds of the screen minus 40dp. For example, if dip2px gives 86 for 43
		 * and 100 for 50 with five entries, the height is 430 when the cap is larger. The top
		 * margin is then (430 - 100) / 2 = 165.
		 */
		private void adapteEmptyView()
		{
			int singleContentHeight = DensityUtil.dip2px(mContext, 43);
			int totalContentHeight = mFirstColumnData.size() * singleContentHeight;
			int height = Math.min((CytavoApp.screenHeight) * 2 / 3 - DensityUtil.dip2px(mContext, 40), totalContentHeight);
			View emptyLayout = emptyView.findViewById(R.id.empty_layout);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(DensityUtil.dip2px(mContext, 32), (height - DensityUtil.dip2px(mContext, 50)) / 2, DensityUtil.dip2px(mContext, 32), 0);
			emptyLayout.setLayoutParams(params);
		}
	}

	/**
	 * A null or empty target is left untouched. Otherwise each target item takes the selectFlag of
	 * the first selection entry with the same id, or 0 if none matches. A null or empty selection
	 * list sets every flag to 0. For example, a selection with id 7 and a flag of 2 gives target
	 * id 7 a flag of 2 and every other item 0.
	 */
	private void checkFlag(List<DictUnit> mSelectLine, List<DictUnit> target)
	{
		if (target != null && !target.isEmpty())
		{
			if (mSelectLine != null && !mSelectLine.isEmpty())
			{
				for (DictUnit tmp : target)
				{
					int selectFlag = 0;
					for (DictUnit mDictUnit : mSelectLine)
					{
						if (mDictUnit.id == tmp.id)
						{
							selectFlag = mDictUnit.selectFlag;
							break;
						}
					}
					tmp.selectFlag = selectFlag;
				}
			}
			else
			{
				for (DictUnit mDictUnit : target)
				{
					mDictUnit.selectFlag = 0;
				}
			}
		}
	}
}
