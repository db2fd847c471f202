/*
 * Binds a list of MianjinListBean records to recycled list rows. Each row shows an author/date
 * line, an info line joined with " | ", the trimmed contents, and appreciation and comment counts.
 * A review request can be posted as JSON through NetworkManager2. ResultCallback reads the
 * response "code" and sends a message to UpdateHandler, which then either refreshes the list or
 * shows a failure toast on the handler's thread.
 */
package com.cytavo.official.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.database.DatabaseCenter;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.HttpErrorReporter;
import com.cytavo.lib.network.NetworkException;
import com.cytavo.lib.network.NetworkManager2;
import com.cytavo.lib.network.RequestCallback;
import com.cytavo.official.bean.MianjinListBean;
import com.cytavo.official.util.DateUtils;
import com.cytavo.official.util.JsonUtil;
import com.cytavo.official.util.Logger;
import com.cytavo.official.util.StringUtils;
import com.cytavo.official.widget.ToastFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MianJinListAdapter extends BaseAdapter {
	/**
	 * Message codes that ResultCallback passes to UpdateHandler; only these two values are acted
	 * on.
	 */
	private static final int MSG_SUCCESS = 7;
	private static final int MSG_FAILURE = 8;
	
	private ArrayList<MianjinListBean> items;
	private Context context;
	private LayoutInflater inflater;
	protected ListView listView;
	private String keyword;
	MianJinViewHolder viewHolder;
	private DatabaseCenter helper;
	private boolean enabled;
	private SimpleDateFormat dateFormat;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds the
	 * adapter, so the adapter must be built on a Looper thread such as the UI thread, where
	 * handleMessage may touch views.
	 */
	private UpdateHandler handler = new UpdateHandler();
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public MianJinListAdapter(Context context, ArrayList<MianjinListBean> items) {
		this(context, items, true, false);
	}

	/**
	 * Adds to whatever list is currently held; after setItems or the constructor, that is the
	 * caller's own list object, so the caller sees the additions too.
	 */
	public void appendItems(ArrayList<MianjinListBean> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Keeps a reference to the given list rather than a copy, so later changes to it by the caller
	 * show up after the next notifyDataSetChanged.
	 */
	public void setItems(ArrayList<MianjinListBean> items) {

		this.items = items;
		notifyDataSetChanged();
	}

	public ArrayList<MianjinListBean> getItems() {
		return items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	/**
	 * The position doubles as the id, so ids shift whenever items are inserted or removed ahead of
	 * a row.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (items == null) {
			return null;
		}
		MianjinListBean jobseekerListModel = items.get(position);

		// Passing the parent with attachToRoot false gives the row the parent's layout params
		// without adding it to the parent, which the ListView does itself.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mianjing_item, parent,
					false);
			viewHolder = new MianJinViewHolder();
			viewHolder.contents = (TextView) convertView
					.findViewById(R.id.contents);
			viewHolder.appreciationCount = (TextView) convertView
					.findViewById(R.id.appreciationCount);
			viewHolder.commentCount = (TextView) convertView
					.findViewById(R.id.commentCount);
			viewHolder.authorName = (TextView) convertView
					.findViewById(R.id.authorName);
			viewHolder.info = (TextView) convertView.findViewById(R.id.infor);

			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder in its tag, so the findViewById lookups
			// run once per inflated view.
			viewHolder = (MianJinViewHolder) convertView.getTag();
		}

		// getIsAnonymous() equal to 1 selects getAuthorName(); any other value selects the
		// R.string.niming text; both get "发布于 " plus the relative create date.
		if (jobseekerListModel.getIsAnonymous() == 1) {
			viewHolder.authorName.setText(jobseekerListModel.getAuthorName()
					+ "发布于 "
					+ DateUtils.formatRelativeDate(jobseekerListModel
							.getCreateTimeInMain()));
		} else {
			viewHolder.authorName.setText(context.getResources().getString(
					R.string.niming)
					+ "发布于 "
					+ DateUtils.formatRelativeDate(jobseekerListModel
							.getCreateTimeInMain()));
		}
		String interviewStatus = null;
		String ciyName = jobseekerListModel.getCityName();
		// Results 0, 1 and 2 map to three strings; any other value leaves interviewStatus null, so
		// no status segment is added below.
		switch (jobseekerListModel.getInterviewResult()) {
		case 0:
			interviewStatus = context.getResources().getString(
					R.string.say_no);
			break;
		case 1:
			interviewStatus = context.getResources().getString(
					R.string.say_yes_no);
			break;
		case 2:
			interviewStatus = context.getResources().getString(
					R.string.say_yes_yes);
			break;
		default:
			break;
		}
		// Segments are joined with " | "; for example position "Java", count 2, result 1 and city
		// "Paris" give "Java | " + interview + "2" + wheel + " | " + say_yes_no + " | Paris".
		StringBuffer info = new StringBuffer();
		if (!StringUtils.isEmpty(jobseekerListModel
				.getPositionName())) {
			info.append(jobseekerListModel.getPositionName())
					.append(" | ");
		}
		// A count of zero is still shown; only negative counts drop this segment.
		if (jobseekerListModel.getInterviewCount() >= 0) {
			info.append(
					context.getResources().getString(
							R.string.interview))
					.append(jobseekerListModel.getInterviewCount())
					.append(context.getResources().getString(
							R.string.wheel)).append(" | ");
		}
		if (!StringUtils.isEmpty(interviewStatus)) {
			info.append(interviewStatus);
		}

		// The separator is added only when the text does not already end with one, as happens when
		// the status was skipped after the count segment.
		if (!StringUtils.isEmpty(ciyName)) {
			if (!info.toString().endsWith(" | ")) {
				info.append(" | ");
			}
			info.append(ciyName);
		}

		viewHolder.info.setText(info.toString());
		if (jobseekerListModel.getContents() != null) {
			viewHolder.contents.setText(jobseekerListModel.getContents().trim());
		}
		// Concatenating with "" turns the int into text; passing the int straight to setText would
		// be read as a string resource id.
		viewHolder.appreciationCount.setText(""
				+ jobseekerListModel.getAppreciationCount());
		viewHolder.commentCount.setText(""
				+ jobseekerListModel.getCommentCount());

		return convertView;
	}

	public MianJinListAdapter(Context context, ArrayList<MianjinListBean> items,
			boolean enabled, boolean hasStarted) {
		this.context = context;
		helper = new DatabaseCenter(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.enabled = enabled;
		imageLoader = ImageLoader.getInstance();
		// Both the loading stub and empty-URI fallback use bg_no_logo, images are cached on disc,
		// and they are scaled to exactly fit the target view.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.bg_no_logo)
				.showImageForEmptyUri(R.drawable.bg_no_logo).cacheOnDisc()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	class MianJinViewHolder {
		TextView header;
		TextView contents;
		TextView appreciationCount;
		TextView commentCount;
		TextView authorName;
		TextView info;
	}

	class RequetPare extends CommonRequestParams {
		int reviewId;
		boolean type;
	}

	/**
	 * The RequetPare is serialized with JsonUtil.toJson and posted to PRODUCTION_SERVER_ADDRESS +
	 * REVIEW_ACTION; ResultCallback handles the reply.
	 */
	private void submitRequest(RequetPare pare) {
		NetworkManager2.getInstance(context).post(
				ApiPaths.PRODUCTION_SERVER_ADDRESS + ApiPaths.REVIEW_ACTION,
				JsonUtil.toJson(pare), new ResultCallback());
	}

	class ResultCallback implements RequestCallback {

		@Override
		public void onStart() {

		}

		/**
		 * Only a "code" of "0" sends MSG_SUCCESS, and any other or empty code sends MSG_FAILURE.
		 * Malformed JSON or a missing "code" key throws JSONException, which is only logged, so no
		 * message or toast follows.
		 */
		@Override
		public void onSuccess(String arg0) {
			Logger.logDebug("json", arg0);
			try {
				JSONObject jsonObject = new JSONObject(arg0);
				String code = jsonObject.getString("code");
				if (!StringUtils.isEmpty(code)) {
					if (code.equals("0")) {
						handler.sendEmptyMessage(MSG_SUCCESS);
					} else {
						handler.sendEmptyMessage(MSG_FAILURE);

					}
				} else {
					handler.sendEmptyMessage(MSG_FAILURE);

				}
			} catch (JSONException e) {
				CrashHandler.saveCrashLogWithTag(e,
						HttpErrorReporter.buildErrorMessage(null, arg0));
			}
		}

		private void onIdle() {
		}

		@Override
		public void onError(NetworkException arg0) {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onNoNet() {

		}
	}

	class UpdateHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SUCCESS:
				MianJinListAdapter.this.notifyDataSetChanged();
				break;
			case MSG_FAILURE:
				ToastFactory
						.getToast(context, context.getString(R.string.dis_faile))
						.show();
				break;
			default:
				break;
			}
		}

	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * String.replace removes literal occurrences, not regex matches; the result is true only when
	 * removing them leaves the length unchanged, which means text has no occurrence of the second
	 * argument.
	 */
	boolean containsText(String text, String regexp) {
		return text.length() == text.replace(regexp, "").length();
	}

}
