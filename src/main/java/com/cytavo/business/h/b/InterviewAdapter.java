/*
 * Turns a list of interview entries into list rows, each showing job name, candidate avatar,
 * phone, name, interview time and a video button. The button is visible only for video interviews.
 * A row is inflated once, and its child views are cached in a holder stored as the view's tag, so
 * recycled rows only rebind data. Avatars load through the shared image loader using one set of
 * display options built in the constructor. Tapping the video button records an analytics event,
 * then starts a video interview call with that entry's uid and user name.
 */
package com.cytavo.business.h.b;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.cytavo.business.R;
import com.cytavo.business.h.VideoInterviewCallManager;
import com.cytavo.business.justalkcloud.bean.MyInterviewResonseBean;
import com.cytavo.business.analytics.EventTracker;
import com.cytavo.official.util.StringUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class InterviewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Stored as given, not copied; a null list gives a count of zero, so no row is ever requested
     * for it.
     */
    private List<MyInterviewResonseBean.MyInterviewList> interviews;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public InterviewAdapter(Context context, List<MyInterviewResonseBean.MyInterviewList> interviews) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.interviews = interviews;
        imageLoader = ImageLoader.getInstance();
        
        // While loading, the default avatar is shown; the result is cached in memory and on disk,
        // and scaled exactly to the target view.
        displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.icon_avatar_default)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.EXACTLY)
        .build();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        if (interviews != null) {
            return interviews.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return interviews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it is not stable when entries are inserted or
        // removed.
        return position;
    }

	@Override
    public View getView(final int position, View view, ViewGroup parent) {
        InterviewViewHolder holder = null;
        final MyInterviewResonseBean.MyInterviewList interview = interviews.get(position);
        // Only a view that has never been used gets inflated and has its children looked up; a
        // recycled view reuses the holder from its tag.
        if (view == null) {
            holder = new InterviewViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            // With a null parent, layout attributes on the row layout's root are not applied by
            // the inflater.
            view = mInflater.inflate(R.layout.my_interview_item, null);
            holder.jobName = (TextView) view.findViewById(R.id.jobName);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            holder.interviewTime = (TextView) view.findViewById(R.id.time);
            holder.videoButton = (TextView) view.findViewById(R.id.take_video);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            holder.phone = (TextView) view.findViewById(R.id.phone);

            view.setTag(holder);
        } else {
            holder = (InterviewViewHolder) view.getTag();
        }

        // Every text is set even when empty, so a recycled row never keeps a value from the entry
        // it showed before.
        if (!TextUtils.isEmpty(interview.positionName)) {
            holder.jobName.setText(interview.positionName);
        } else {
            holder.jobName.setText("");
        }

        // This is called on every bind so a recycled image view starts loading the current entry's
        // avatar, with the placeholder shown meanwhile.
        imageLoader.displayImage(interview.userAvatar, holder.avatar, displayOptions);

        if (!TextUtils.isEmpty(interview.tel)) {
            holder.phone.setText(interview.tel);
        } else {
            holder.phone.setText("");
        }

        if (!TextUtils.isEmpty(interview.userName)) {
            holder.nameText.setText(interview.userName);
        } else {
            holder.nameText.setText("");
        }

        // GONE rather than INVISIBLE, so the button also gives up its space in non-video rows.
        if (interview.isVideoInterview) {
            holder.videoButton.setVisibility(View.VISIBLE);
        } else {
            holder.videoButton.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(interview.interTime)) {
            holder.interviewTime.setText(interview.interTime);
        } else {
            holder.interviewTime.setText("");
        }

        // The listener is replaced on each bind and captures this position's entry, so a recycled
        // button always calls the entry it currently shows.
        holder.videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.onEvent(context, context.getResources().getString(R.string.VideoSchedule_B));

                VideoInterviewCallManager.startVideoInterview(String.valueOf(interview.uid), interview.userName,context);
            }
        });
        return view;
    }

    /**
     * Holds the row's child views so getView does not search the view tree on each bind.
     */
    public class InterviewViewHolder {
        public TextView jobName;
        public TextView userName;
        public TextView interviewTime;
        public TextView nameText;
        public TextView phone;
        public TextView videoButton;
        ImageView avatar;
    }
}
