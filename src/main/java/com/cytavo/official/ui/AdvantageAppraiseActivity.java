/*
 * Lets the user pick exactly three strengths for a candidate from an eight-cell grid, then hands
 * the picks on to RatingBarAppraise. onCreate reads the candidate id, name and origin code from
 * the launching intent, builds the grid items and installs a click listener. That listener keeps
 * four records in step: the selected positions, item maps, label texts and a sorted
 * AdvantageAppraiseBean list. Tapping a selected cell undoes it; the third distinct pick greys out
 * the other cells, packs hostId and the bean list into an AdvantageBean, starts the rating screen
 * for a result and closes this one.
 */
package com.cytavo.official.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.official.bean.AdvantageAppraiseBean;
import com.cytavo.official.bean.AdvantageBean;
import com.cytavo.official.bean.AppraiseContentPingjia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AdvantageAppraiseActivity extends BaseCustomTitleActivity {

	public static final String UID_EXTRA = "uid";
	public static final String NAME_EXTRA = "name";
	public static final String EVENT_CODE_EXTRA = "eventCode";
	public static final String INVITE_ID_EXTRA = "inviteId";
	// 表明是从哪个界面跳转过来的
	public static final String FROM_ACTIVITY_EXTRA = "fromactivity";
	public static final int REQUEST_CODE_RATING = 10001;
	private Intent intent;
	private TextView commentText;
	private TextView errorTipView;
	/* 这里是存放一直点击的区域 */
	private List<Integer> selectedPositions = new ArrayList<Integer>();
	/* 这里是存放九宫格所有的id值 */
	private List<Integer> allPositions = new ArrayList<Integer>();
	/**
	 * Item maps of the picked cells; its size reaching 3 is what triggers the hand-off to the
	 * rating screen.
	 */
	private List<HashMap<String, Object>> selectedItemMaps = new ArrayList<HashMap<String, Object>>();
	/* 这里是专门存放对应位置的评价内容 */
	private List<String> selectedTexts = new ArrayList<String>();
	/**
	 * Icon tables indexed by grid position 0 to 7, in the same order as the items built in
	 * onCreate: selected, greyed-out and normal state.
	 */
	private int[] selectedImageIds;
	private int[] disabledImageIds;
	private int[] normalImageIds;

	private GridView gridView;
	private RelativeLayout emptyLayout;
	private String candidateName;
	private AppraiseContentPingjia appraiseContent = new AppraiseContentPingjia();
	/**
	 * One bean per pick holding a 1-based position (grid position + 1) and the label, re-sorted
	 * after each added pick; it becomes the list of the AdvantageBean sent on.
	 */
	private List<AdvantageAppraiseBean> advantageBeans = new ArrayList<AdvantageAppraiseBean>();
	private LinearLayout andvantageLayout;
	private int hostId = 0;
	private int eventCode;
	/**
	 * Reset to true on every click and cleared when the click undoes an existing pick, so it tells
	 * the click handler whether to add the tapped cell as a new selection.
	 */
	private boolean selectionChanged = true;
	// 用于标记是从那个界面跳转过来的
	private int fromActivity = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so only an OK result from the rating request
		// closes the screen.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CODE_RATING) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advantage, "优势评价");
		this.intent = getIntent();
		// Fills allPositions with 0 through 7, one entry per grid cell; the add happens in the
		// loop's update clause, so the body is empty.
		for (int i = 0; i < 8; allPositions.add(Integer.valueOf(i)), i++)
			;
		// Missing extras leave hostId and fromActivity at 0 and candidateName null.
		if (intent != null) {
			hostId = intent.getIntExtra(UID_EXTRA, 0);
			candidateName = intent.getStringExtra(NAME_EXTRA);
			fromActivity = intent.getIntExtra(FROM_ACTIVITY_EXTRA, 0);
		}
		// Must run after the extras are read, since the prompt text uses candidateName, and before
		// the adapter is set, since it looks up gridView.
		initViews();
		selectedImageIds = new int[] { R.drawable.icon_team_able,
				R.drawable.icon_study_pre, R.drawable.icon_nengli_pre,
				R.drawable.icon_zhixing_pre, R.drawable.icon_jineng_pre,
				R.drawable.icon_goutong_pre, R.drawable.icon_guanli_able,
				R.drawable.icon_chuangzao_pre };
		/* 这里是存放置灰不可用的图标 */
		disabledImageIds = new int[] { R.drawable.icon_team_disable,
				R.drawable.icon_study_disable, R.drawable.icon_nengli_disable,
				R.drawable.icon_zhixing_disable, R.drawable.icon_jineng_disable,
				R.drawable.icon_gougtong_disable,
				R.drawable.icon_guanli_disable, R.drawable.icon_chuangzao_disable };
		/* 这里是存放正常可以选择的图标 */
		normalImageIds = new int[] { R.drawable.icon_team_nor,
				R.drawable.icon_study_able, R.drawable.icon_yizhi_able,
				R.drawable.icon_zhixing_able, R.drawable.icon_zhuyejineng_able,
				R.drawable.icon_goutong_able, R.drawable.icon_guanli_nor,
				R.drawable.icon_chuangzao_able };

		/* 生成动态数组，并且转入数据 */
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// i runs 1 to 8, so item i lands at grid position i - 1; e.g. i = 3 (意志力) is position 2,
		// matching index 2 of the icon tables.
		for (int i = 1; i < 9; i++) {
			HashMap<String, Object> map1 = new HashMap<String, Object>();
			if (i == 1) {
				map1.put("ItemImage", R.drawable.icon_team_nor);
				map1.put("ItemText", "团队意识");
			}
			if (i == 2) {
				map1.put("ItemImage", R.drawable.icon_study_able);
				map1.put("ItemText", "学习能力");
			}
			if (i == 3) {
				map1.put("ItemImage", R.drawable.icon_yizhi_able);
				map1.put("ItemText", "意志力");
			}
			if (i == 4) {
				map1.put("ItemImage", R.drawable.icon_zhixing_able);
				map1.put("ItemText", "执行能力");
			}
			if (i == 5) {
				map1.put("ItemImage", R.drawable.icon_zhuyejineng_able);
				map1.put("ItemText", "专业技能");
			}
			if (i == 6) {
				map1.put("ItemImage", R.drawable.icon_goutong_able);
				map1.put("ItemText", "沟通能力");
			}
			if (i == 7) {
				map1.put("ItemImage", R.drawable.icon_guanli_nor);
				map1.put("ItemText", "管理能力");
			}
			if (i == 8) {
				map1.put("ItemImage", R.drawable.icon_chuangzao_able);
				map1.put("ItemText", "创造能力");
			}
			lstImageItem.add(map1);

		}
		/* 生成适配器SimpleAdapter的item */
		SimpleAdapter saImageItem = new SimpleAdapter(this, lstImageItem,// 数据源
				R.layout.activity_advantage_item,// 每一个小表格的布局
				new String[] { "ItemImage", "ItemText" }, new int[] {
						R.id.ItemImage, R.id.ItemText });
		/* 添加并且显示 */
		gridView.setAdapter(saImageItem);
		/* 添加消息处理 */
		gridView.setOnItemClickListener(new GridView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Assume a new pick until the loop below finds this position already selected.
				selectionChanged = true;
				HashMap<String, Object> itemHashMap = lstImageItem
						.get(position);
				AdvantageAppraiseBean advantageBean = new AdvantageAppraiseBean();
				TextView textView = (TextView) view.findViewById(R.id.ItemText);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.ItemImage);
				/* 这里指的是第一次点击的时候，给记录中添加 */

				if (selectedPositions.size() == 0 || selectedPositions.isEmpty()) {

					// First pick: record it in all four lists and switch the cell to its selected
					// look; with one bean there is nothing to sort yet.
					selectedPositions.add(position);
					selectedItemMaps.add(itemHashMap);
					selectedTexts.add((String) itemHashMap.get("ItemText"));
					advantageBean.position = position + 1;
					advantageBean.content = (String) itemHashMap.get("ItemText");
					advantageBeans.add(advantageBean);
					imageView.setImageResource(selectedImageIds[position]);
					textView.setTextColor(AdvantageAppraiseActivity.this
							.getResources().getColor(
									R.color.xingxing_ziti_xuanzhong));
					view.setBackgroundResource(R.drawable.xingxing_appraise_completed);
				} else if (selectedPositions.size() > 0
						&& selectedPositions.size() <= 2) {

					/* 这里是存放要删除的点追位置 */
					int removeposition = 0;

					// Looks for the tapped position among the current picks; a match undoes that
					// pick. Example: picks [2, 5], tapping 2 restores cell 2's normal icon and
					// colour, removes its text, its bean (position 3), its map and its list entry,
					// leaving [5].
					for (int startposition = 0; startposition < selectedPositions
							.size(); startposition++) {

						/* 只有id值相同的时候才进入这个循环 */
						if (selectedPositions.get(startposition) == position) {

							removeposition = startposition;
							View gridviewChild = gridView.getChildAt(position);
							TextView childTextView = (TextView) gridviewChild
									.findViewById(R.id.ItemText);
							ImageView childImageView = (ImageView) gridviewChild
									.findViewById(R.id.ItemImage);
							childTextView
									.setTextColor(AdvantageAppraiseActivity.this
											.getResources()
											.getColor(
													R.color.xingxing_ziti_normal));
							childImageView
									.setImageResource(normalImageIds[position]);
							view.setBackgroundResource(R.drawable.xingxing_baise_bg);
							selectedTexts.remove((String) itemHashMap
									.get("ItemText"));
							// Beans store position + 1, so the match compares against position +
							// 1.
							for (int beanIndex = 0; beanIndex < advantageBeans.size(); beanIndex++) {
								if (advantageBeans.get(beanIndex).position == position + 1) {
									advantageBeans.remove(beanIndex);
									break;
								}
							}
							selectedItemMaps.remove(itemHashMap);
							// removeposition is an int, so this removes by index, not by the
							// Integer value.
							selectedPositions.remove(removeposition);
							// Stops the block below from re-adding the cell that was just
							// deselected.
							selectionChanged = false;

						}
					}
					if(selectionChanged) {
						selectedPositions.add(position);
						imageView.setImageResource(selectedImageIds[position]);
						textView.setTextColor(AdvantageAppraiseActivity.this
								.getResources().getColor(
										R.color.xingxing_ziti_xuanzhong));
						view.setBackgroundResource(R.drawable.xingxing_appraise_completed);
						// appraiseContent is given references to the live lists, so later changes
						// to them show through.
						appraiseContent.positiondianjis = selectedPositions;
						selectedItemMaps.add(itemHashMap);
						selectedTexts.add((String) itemHashMap.get("ItemText"));
						appraiseContent.appraisewenzis = selectedTexts;
						advantageBean.position = position + 1;
						advantageBean.content = (String) itemHashMap.get("ItemText");
						advantageBeans.add(advantageBean);
						// Sorting uses AdvantageAppraiseBean's natural ordering, so the bean order
						// does not depend on tap order.
						Collections.sort(advantageBeans);
					}

					// Reached on the third distinct pick, since a tap that undoes a pick lowers
					// the count instead.
					if (selectedItemMaps.size() == 3) {
						// allPositions is cut down to the five unpicked cells, e.g. picks [0, 2,
						// 5] leave [1, 3, 4, 6, 7], which then get the disabled colour and icon.
						allPositions.removeAll(selectedPositions);// 剩下未选中的位置
						for (int i = 0; i < allPositions.size(); i++) {

							View gridviewChild = gridView
									.getChildAt(allPositions.get(i));
							TextView childTextView = (TextView) gridviewChild
									.findViewById(R.id.ItemText);
							ImageView childImageView = (ImageView) gridviewChild
									.findViewById(R.id.ItemImage);
							childTextView
									.setTextColor(AdvantageAppraiseActivity.this
											.getResources()
											.getColor(
													R.color.xingxing_ziti_unable));
							childImageView
									.setImageResource(disabledImageIds[allPositions.get(i)]);
						}
						/* 说明如果已经点击三个了，剩下的设置其他的为置灰不可选 */
						AdvantageBean finalAdvantageBean = new AdvantageBean();
						finalAdvantageBean.hostId = hostId;
						// The bean list is shared by reference with the bean sent in the intent.
						finalAdvantageBean.list = advantageBeans;
						for(int i=0; i< finalAdvantageBean.list.size();i++){

						}

						// This local intent shadows the field read in onCreate; it carries the
						// name, origin code, AdvantageBean and the picked label texts.
						Intent intent = new Intent();
						intent.putExtra("name", candidateName);
						intent.putExtra("from", fromActivity);
						intent.putExtra("advantageBean", finalAdvantageBean);
						// The cast holds because selectedTexts is created as an ArrayList.
						intent.putStringArrayListExtra("apprise_content", (ArrayList<String>) selectedTexts);
						intent.setClass(AdvantageAppraiseActivity.this,
								RatingBarAppraise.class);
						startActivityForResult(intent, REQUEST_CODE_RATING);
						// The screen finishes right after launching the rating screen, so the user
						// does not come back to the grid.
						finish();

					}
				}

			}
		});

	}

	private void initViews() {
		andvantageLayout = (LinearLayout) findViewById(R.id.AndvantageLinearlayout);
		gridView = (GridView) findViewById(R.id.GridView);
		commentText = (TextView)findViewById(R.id.tv_comment);
		errorTipView = (TextView)findViewById(R.id.error_tip_tv);

		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		// The prompt asks for three strengths of the candidate named in the launching intent.
		commentText.setText("请选出" + candidateName + "具备的3个优势");
	}
}
