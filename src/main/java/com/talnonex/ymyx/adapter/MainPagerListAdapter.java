/*
 * Renders one feed list that mixes education or video entries, news articles and group posts with
 * images or a video. All rows are stored as raw JSON strings in dataList. getItemViewType sorts
 * each string into one of six row types by searching its text, and getView inflates or reuses the
 * matching layout and holder, then parses the JSON again with Gson to bind it. The user's liked
 * ids are read once in the constructor for three categories and mark the like state of each row.
 * setData(Map) appends rows and refreshes; playVideo swaps a row's thumbnail for a VideoView when
 * its play listener calls it.
 */
package com.talnonex.ymyx.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;
import com.talnonex.ymyx.bean.GroupFocusUserMsg.Medias;
import com.talnonex.ymyx.bean.NewsListItemBean;
import com.talnonex.ymyx.bean.VideoListBean;
import com.talnonex.ymyx.dao.ApproInfoDao;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 资讯列表的适配器
 */
public class MainPagerListAdapter extends BaseAdapter {
    Activity mActivity;
    private Gson gson;
    public ArrayList<String> dataList;
    public ArrayList<Integer> newsList;
    public ArrayList<Integer> videoList;
    private ArrayList<Integer> groupList;
    /**
     * Row type ids returned by getItemViewType; they must stay in the range 0 to
     * getViewTypeCount() - 1 for ListView recycling to work.
     */
    public final int EDU_VIDEO = 0;
    public final int NEWS = 1;
    public final int ZOOM_IMAGE = 2;
    public final int ZOOM_VIDEO = 3;
    public final int NULL = 4;
    public final int NODATA = 5;
    /**
     * When true, every image slot gets the local placeholder drawable instead of a Glide load.
     */
    private boolean isScroll = false;

    public MainPagerListAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        dataList = new ArrayList<String>();// 保存所有的数据
        LogUtils.i("数据的长度+" + dataList.size());

        // The login state's account name keys the liked-id lookups below, so each list holds only
        // this user's likes.
        UserDao userDao = new UserDao(mActivity);
        String userName = (String) userDao.getLoginState().get("account");
        ApproInfoDao approInfoDao = new ApproInfoDao(mActivity);
        //获取当前用户的点赞数据
        newsList = approInfoDao.getApproIds(userName, 0);
        videoList = approInfoDao.getApproIds(userName, 1);
        groupList = approInfoDao.getApproIds(userName, 2);
        gson = new Gson();
    }

    @Override
    public int getCount() {
        // An empty list still reports one row, so the NODATA placeholder view is shown.
        return dataList.size() > 0 ? dataList.size() : 1;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows default to EDU_VIDEO (0), which every JSON string containing "description" keeps.
        int type = 0;// 默认是视频条目
        if (dataList.size() == 0) {
            type = NODATA;
        } else {
            //是视频，教育还是新闻由是否有description字段判断
            if (!dataList.get(position).contains("description")) {
                if (dataList.get(position).contains("medias")) {
                    GroupFocusUserMsg msg = gson.fromJson(dataList.get(position), GroupFocusUserMsg.class);
                    if (msg.medias.equals("[]") || msg.medias.size() == 0) {
                        // An empty media list returns NULL before the loop; it shares the video
                        // layout but hides its frame.
                        return NULL;// 没有多媒体
                    }
                    boolean isZoomVideo = false;
                    // A single type 1 entry anywhere in the list makes the row a video; otherwise
                    // every media is treated as an image.
                    for (int i = 0; i < msg.medias.size(); i++) {
                        if (msg.medias.get(i).type == 1) {
                            isZoomVideo = true;
                        }
                    }
                    if (isZoomVideo) {
                        type = ZOOM_VIDEO;
                    } else {
                        type = ZOOM_IMAGE;
                    }
                } else {
                    type = NEWS;
                }
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ListItemHolder listItemHolder = null;
        VideoHolder videoHolder = null;
        FocusPicHolder focusPicHolder = null;
        // The type is recomputed here, which for post rows means parsing the JSON a second time.
        int type = getItemViewType(position);
        LogUtils.d("当前位置" + position + "的type是" + type);
        if (convertView == null) {
            // EDU_VIDEO and NEWS share one layout and ZOOM_VIDEO and NULL share another, but each
            // keeps its own type id, so ListView only hands back a convertView of the same type
            // and the holder casts below match.
            switch (type) {
                case EDU_VIDEO:
                case NEWS:
                    view = View.inflate(mActivity, R.layout.news_list_item, null);
                    listItemHolder = new ListItemHolder(this, view);
                    listItemHolder.playIcon.setVisibility(View.GONE);
                    view.setTag(listItemHolder);
                    break;
                case ZOOM_IMAGE:
                    view = View.inflate(mActivity, R.layout.group_focus_photo_item,
                            null);
                    focusPicHolder = new FocusPicHolder(this, view);
                    view.setTag(focusPicHolder);
                    break;
                case ZOOM_VIDEO:
                case NULL:
                    view = View.inflate(mActivity, R.layout.pager_group_focus_list_item,
                            null);
                    videoHolder = new VideoHolder(this, view);
                    view.setTag(videoHolder);
                    break;
                case NODATA:
                    // The no-data view gets no holder or tag, and the binding switch below has no
                    // case for it.
                    view = View.inflate(mActivity, R.layout.no_data_text, null);
                    break;
            }
        } else {
            view = convertView;
            // 获取holder
            switch (type) {
                case EDU_VIDEO:
                case NEWS:
                    // Only views inflated above carry these holders, so the cast depends on
                    // ListView recycling by view type.
                    listItemHolder = (ListItemHolder) view.getTag();
                    break;
                case ZOOM_IMAGE:
                    focusPicHolder = (FocusPicHolder) view.getTag();
                    break;
                case ZOOM_VIDEO:
                case NULL:
                    videoHolder = (VideoHolder) view.getTag();
                    break;
            }
        }
        switch (type) {
            case EDU_VIDEO:
                VideoListBean bean1 = gson.fromJson(dataList.get(position),
                        VideoListBean.class);// 是教育或者视频
                listItemHolder.playIcon.setVisibility(View.VISIBLE);
                setVideoData(listItemHolder, bean1, type);
                break;
            case NEWS:
                NewsListItemBean bean2 = gson.fromJson(dataList.get(position),
                        NewsListItemBean.class);// 是资讯
                listItemHolder.playIcon.setVisibility(View.GONE);
                setNewsData(listItemHolder, bean2, type);
                break;
            case ZOOM_IMAGE:
                // Overwrites the shared userMsg field on each post bind; the setters and listeners
                // are given the parsed message directly.
                userMsg = gson.fromJson(dataList.get(position),
                        GroupFocusUserMsg.class);
                setPhotoData(focusPicHolder, userMsg, position, view, type);
                break;
            case ZOOM_VIDEO:
            case NULL:
                userMsg = gson.fromJson(dataList.get(position),
                        GroupFocusUserMsg.class);
                setData(videoHolder, userMsg, position, view, type);
                break;
        }
        return view;
    }

    private GroupFocusUserMsg userMsg;

    //(NULL 与无图一样)
    @Override
    public int getViewTypeCount() {
        // Six types cover ids 0 through 5; adding a type needs a larger count.
        return 6;
    }

    /**
     * 设置教育或者视频的数据
     */
    private void setVideoData(ListItemHolder listItemHolder, VideoListBean bean,
                              int type) {
        // The favorite text is selected when the id is in the user's video likes; the like count,
        // category, browse count and creation time are filled the same way as for news.
        if (isScroll == true) {
            listItemHolder.pictureImage
                    .setImageResource(R.drawable.pictures);
        } else {
            // 设置图片
            Glide.with(mActivity.getApplicationContext()).load(bean.icon)
                    .centerCrop().into(listItemHolder.pictureImage);
        }
        // 设置标题
        listItemHolder.titleText.setText(bean.title);
        if (videoList.contains(bean.id)) {
            // 设置喜欢的
            listItemHolder.favoriteText.setSelected(true);
        } else {
            listItemHolder.favoriteText.setSelected(false);
        }
        listItemHolder.favoriteText.setText(bean.approNum + "");
        listItemHolder.tagText.setText(bean.category);
        // 设置点击量
        listItemHolder.readText.setText(String.valueOf(bean.browse));
        // 设置时间
        CommonUtils.setTime(bean.dateCreated, listItemHolder.itemTimeText);
    }

    /**
     * 设置数据
     */
    private void setNewsData(ListItemHolder listItemHolder,
                             NewsListItemBean bean, int type) {
        if (isScroll == true) {
            listItemHolder.pictureImage
                    .setImageResource(R.drawable.pictures);
        } else {
            // 设置图片
            Glide.with(mActivity.getApplicationContext()).load(bean.icon)
                    .centerCrop().into(listItemHolder.pictureImage);
        }

        // 设置标题
        listItemHolder.titleText.setText(bean.title);

        // Selection state is set in both branches so a recycled row does not keep the previous
        // row's liked look.
        if (newsList.contains(bean.id)) {
            // 设置喜欢的
            listItemHolder.favoriteText.setSelected(true);
        } else {
            listItemHolder.favoriteText.setSelected(false);
        }

        listItemHolder.favoriteText.setText(bean.approNum + "");
        listItemHolder.tagText.setText(bean.category);
        // 设置点击量
        listItemHolder.readText.setText(String.valueOf(bean.browse));
        // 设置时间
        CommonUtils.setTime(bean.dateCreated, listItemHolder.itemTimeText);
    }

    /**
     * 设置图片的数据
     */
    private void setPhotoData(FocusPicHolder focusPicHolder,
                              GroupFocusUserMsg msg, int position, View view, int type) {
        ArrayList<Medias> images = msg.medias;
        setBaseData(focusPicHolder, msg, position, view);
        // Always true when called from getView, which only passes ZOOM_IMAGE here.
        if (type == ZOOM_IMAGE) {
            if (images.size() == 1) {
                //只有一张图片
                focusPicHolder.focusPicGrid.setVisibility(View.GONE);
                focusPicHolder.videoImage.setVisibility(View.VISIBLE);
                // measure(0, 0) measures with unspecified specs; the width it yields is only
                // logged.
                focusPicHolder.videoImage.measure(0, 0);
                int w = focusPicHolder.videoImage.getMeasuredWidth();
                LogUtils.d("图片测量出来的宽度" + w);
                if (isScroll == true) {
                    focusPicHolder.videoImage.setImageResource(R.drawable.pictures);
                } else {
                    Glide.with(mActivity.getApplicationContext()).load(images.get(0).url)
                            .centerCrop().into(focusPicHolder.videoImage);
                }
                //单张图片点击监听
                focusPicHolder.videoImage.setOnClickListener(new SingleMediaClickListener(this, images));
            } else {
                //有多张图片
                focusPicHolder.videoImage.setVisibility(View.GONE);
                focusPicHolder.focusPicGrid.setVisibility(View.VISIBLE);
                GroupPicAdapter groupPicAdapter = new GroupPicAdapter(mActivity);
                LogUtils.e("GridView的宽度是====" + focusPicHolder.focusPicGrid.getMeasuredWidth());
                groupPicAdapter.setData(images, isScroll);
                focusPicHolder.focusPicGrid.setAdapter(groupPicAdapter);
                //GridView 的item点击事件
                focusPicHolder.focusPicGrid.setOnItemClickListener(new MediaItemClickListener(this, images));
            }
        }
    }

    private void setData(VideoHolder videoHolder, GroupFocusUserMsg msg,
                         int position, View view, int type) {
        // Stays null if no media has type 1, and is then stored in the map as the URL for this
        // row.
        String videoUrl = null;
        //基本的信息
        setBaseData(videoHolder, msg, position, view);
        ArrayList<Medias> medias = msg.medias;

        switch (type) {
            case ZOOM_VIDEO:
                // The video view is hidden and the thumbnail with its play icon shown on every
                // bind, so a recycled row that was playing returns to the thumbnail state.
                videoHolder.videoFrame.setVisibility(View.VISIBLE);
                videoHolder.videoFrame.measure(0, 0);
                int w = videoHolder.videoFrame.getMeasuredWidth();
                LogUtils.d("拿到frameLayout的宽度" + w);

                videoHolder.videoRootLayout.setVisibility(View.VISIBLE);
                videoHolder.videoView.setVisibility(View.GONE);
                videoHolder.videoPlayIcon.setVisibility(View.VISIBLE);
                // 设置视频图片和视频路径
                HashMap<String, String> map = new HashMap<String, String>();
                String picUrl = null;
                // Each type 0 entry triggers its own image load and each type 1 entry replaces
                // videoUrl, so with several of either the last one wins. For example, media [a.jpg
                // type 0, b.mp4 type 1] at position 3 loads a.jpg and stores {"3": "b.mp4"}.
                for (int i = 0; i < medias.size(); i++) {
                    if (medias.get(i).type == 0) {
                        picUrl = medias.get(i).url;
                        // 设置视频缩略图的路径
                        // 设置图片异步加载图片
                        if (isScroll == true) {
                            // 快速滑动的时候显示简单的图片
                            videoHolder.videoImage
                                    .setImageResource(R.drawable.pictures);
                        } else {
                            Glide.with(mActivity.getApplicationContext()).load(picUrl)
                                    .centerCrop().into(videoHolder.videoImage);
                        }
                        LogUtils.d("当前位置为" + position + "的缩略图路径是===" + picUrl);
                    } else if (medias.get(i).type == 1) {
                        videoUrl = medias.get(i).url;
                        LogUtils.d("当前位置为" + position + "的视频图路径是===" + videoUrl);
                    }
                }
                LogUtils.d("设置视频缩略图url===" + picUrl);

                // The map is new for each bind and holds only this row's entry, keyed by the
                // position as a string.
                map.put("" + position, videoUrl);

                videoHolder.videoPlayIcon
                        .setOnClickListener(new VideoPlayClickListener(this, map, position, videoHolder));
                break;
            case NULL:
                // NULL rows keep the header, text and counts from setBaseData but hide the whole
                // media frame.
                videoHolder.videoFrame.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置视频播放监听
     */
    protected void playVideo(VideoHolder videoHolder, String videoUrl) {
        // Shows the loading layer and the VideoView and hides the thumbnail layout; the prepared
        // and completion listeners get the same holder so they can change this row's views back.
        videoHolder.loadingLayout.setVisibility(View.VISIBLE);
        videoHolder.videoView.setVisibility(View.VISIBLE);
        videoHolder.videoRootLayout.setVisibility(View.GONE);
        LogUtils.i("正式播放的时候的url=" + videoUrl);
        videoHolder.videoView.setVideoURI(Uri.parse(videoUrl));
        videoHolder.videoView
                .setOnPreparedListener(new VideoPreparedListener(this, videoHolder));
        videoHolder.videoView
                .setOnCompletionListener(new VideoCompletionListener(this, videoHolder));
    }

    /**
     * Appends the map's values in its key iteration order and never clears existing rows, so
     * repeated calls add to the list and a repeated value appears twice. A null map only triggers
     * a refresh.
     */
    public void setData(Map<String, String> data) {
        if (data != null) {
            Set<String> keys = data.keySet();
            for (String key : keys) {
                String value = data.get(key);
                dataList.add(value);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置基本数据,即头像个人信息及文字
     */
    private void setBaseData(CommentItemHolder holder, GroupFocusUserMsg msg, int position, View contentView) {
        //设置是否显示添加及删除
        holder.addFocusText.setVisibility(View.GONE);
        // Add-focus and delete controls are hidden on every row of this list.
        holder.deleteText.setVisibility(View.GONE);
        // 设置用户头像
        if (msg.writer.portrait.equals("")) {
            holder.userHeadImage.setImageResource(R.drawable.default_head);
        } else {
            Glide.with(mActivity.getApplicationContext())
                    .load(msg.writer.portrait)
                    .transform(new GlideCircleTransform(mActivity))
                    .into(holder.userHeadImage);
        }
        // 设置头像的监听
        holder.userHeadImage.setOnClickListener(new PortraitClickListener(this, msg));
        // 设置用户名字
        if (msg.writer.type == 1) {
            holder.userNameText.setText(msg.writer.realName);
        } else {
            holder.userNameText.setText(msg.writer.nickname);
        }
        // 设置是否带文字
        if (msg.content.equals("")) {
            holder.detailText.setVisibility(View.GONE);
        } else {
            holder.detailText.setVisibility(View.VISIBLE);
            holder.detailText.setText(msg.content);
        }
        //设置用户标志
        if (msg.title.equals("")) {
            // An empty title uses INVISIBLE rather than GONE, so the flag still takes up its
            // space.
            holder.userFlagText.setVisibility(View.INVISIBLE);
        } else {
            holder.userFlagText.setVisibility(View.VISIBLE);
            holder.userFlagText.setText("(" + msg.title + ")");
        }
        // 设置时间
        CommonUtils.setTime(msg.dateCreated, holder.timeText);
        //设置用户类型
        if (msg.writer.type == 0) {
            holder.doctorHeadImage.setVisibility(View.GONE);
        } else if (msg.writer.type == 1) {
            holder.doctorHeadImage.setVisibility(View.VISIBLE);
            holder.doctorHeadImage.setImageResource(R.drawable.doctor_small);
        } else if (msg.writer.type == 3) {
            holder.doctorHeadImage.setVisibility(View.VISIBLE);
            holder.doctorHeadImage.setImageResource(R.drawable.engineer);
        }
        //设置点击量即评论量
        if (msg.comments == null) {
            holder.commentText.setText("0");
        } else {
            holder.commentText.setText(msg.comments.size() + "");
        }
        //设置被点的赞
        if (groupList.contains(msg.id)) {
            holder.goodImage.setSelected(true);
            holder.goodLayout.setClickable(false);

        } else {
            holder.goodLayout.setClickable(true);
            holder.goodImage.setSelected(false);
        }
        holder.goodText.setText(msg.approNum + "");
        //设置评论列表是否展示
        holder.commentListLayout.setVisibility(View.GONE);
    }

    public void setScrollState(boolean isLastRow) {
    }
}
