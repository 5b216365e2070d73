/*
 * Binds a list of circle posts to list rows, using one of two row layouts per post: photo posts
 * get a photo layout, while video posts and posts with no media share another. getItemViewType
 * sorts each post by its media, and getView then inflates or reuses the matching holder. Every
 * bind runs setBaseData for the header, follow and delete buttons, counts, praise state and inline
 * comment rows, then setData or setPhotoData for the media. Click and network actions go to
 * listener and callback classes built with this adapter, the current post, the holder and the
 * position. The praised-id list loaded at construction is updated when a praise succeeds in
 * parseDelJson.
 */
package com.talnonex.ymyx.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.bean.CommentsInfo;
import com.talnonex.ymyx.bean.GroupFocusUserMsg;
import com.talnonex.ymyx.bean.GroupFocusUserMsg.Medias;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.dao.ApproInfoDao;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.view.ClickSpanUtil;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.widget.CommentDialog;
import com.talnonex.ymyx.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kymjs.kjframe.KJHttp;

/**
 * 朋友圈关注适配器
 */
public class GroupFocusAdapter extends BaseAdapter {
	Activity mActivity;
	/**
	 * Posts shown by the list, assigned only by setListView; getCount, getItemViewType and getView
	 * all read it.
	 */
	List<GroupFocusUserMsg> list;

	/**
	 * Scratch value written by getItemViewType: true when the last post classified has a media
	 * item of type 1.
	 */
	private boolean flag;

	/**
	 * Comments of the most recently bound post, overwritten on every setBaseData call.
	 */
	private ArrayList<CommentsInfo> commentList;

	UserDao dao;

	/**
	 * Read from the stored login state; setBaseData parses userId with Integer.parseInt, so it
	 * must hold a numeric string.
	 */
	String userId;
	String account;

	/**
	 * Feed kind given at construction: 2 hides the follow button, and setListView accepts data
	 * only for this same kind.
	 */
	private int type;

	/**
	 * Row view type codes returned by getItemViewType; they must stay below getViewTypeCount (3),
	 * as BaseAdapter requires.
	 */
	private final int NULL = 0;
	private final int PHOTO = 1;
	private final int VIDEO = 2;

	/** 上传评论内容 **/
	protected final int RETURN_COMM = 1;// 回复评论
	protected final int COMMENT_MAIN = 0;// 评论

	String hint = "限50个字符";
	String etHint = "输入您的评论";
	String btnName = "回复评论";

	/**
	 * When true, video thumbnails show a placeholder instead of loading, and the flag is passed on
	 * to GroupPicAdapter.
	 */
	private boolean isScroll = false;// 是否在滑动

	/**
	 * One dialog shared by all rows; each showDialog call reconfigures it.
	 */
	private CommentDialog commDialog;

	private ApproInfoDao approDao;

	/**
	 * Ids of posts the current account has praised (kind 2); used to mark rows as praised and
	 * extended after a successful praise.
	 */
	private ArrayList<Integer> typeList;

	/**
	 * Post most recently bound by getView.
	 */
	private GroupFocusUserMsg userMsg;
	HashMap<String, String> params;

	public GroupFocusAdapter(Activity activity, int type) {
		super();
		this.mActivity = activity;
		this.type = type;
		int screenW = CommonUtils.getScreenW(mActivity);
		dao = new UserDao(mActivity);
		approDao = new ApproInfoDao(activity);

		// getLoginState is read once for each key; account keys the local follow and praise
		// lookups.
		account = (String) dao.getLoginState().get("account");
		userId = (String) dao.getLoginState().get("id");

		typeList = approDao.getApproIds(account, 2); // 获取当前用户已经对朋友圈点赞过的数据

		LogUtils.v("圈子的点赞数据集合=" + typeList);

		commDialog = new CommentDialog(mActivity);

		// The comment dialog spans the full screen width measured above.
		commDialog.setWidth(screenW);
	}

	/**
	 * Sends a GET to the given follow URL; GroupFocusFollowCallBack receives the post and the
	 * holder so it can update that row. No network check is made here, unlike postServer.
	 */
	final void addFocus(final GroupFocusViewHolder holder,
			final GroupFocusUserMsg userMsg, String path) {
		KJHttp kjh = new KJHttp();
		LogUtils.i("加关注请求");
		kjh.get(path, new GroupFocusFollowCallBack(this, userMsg, holder));
	}

	/**
	 * 初始化评论回复列表
	 */
	private void initCommentList(ArrayList<CommentsInfo> commentList,
			GroupFocusViewHolder viewHolder, final int listPosition,
			final View view, final GroupFocusUserMsg list) {
		// Builds one row per comment as "writer回复target：content". The writer is shown by realName
		// when type is 1, otherwise by nickname, and replyto != 0 marks a reply. Example: nickname
		// "A" replying to realName "B" with "hi" gives "A回复B：hi", and replying to self gives
		// "A回复自己：hi".
		for (int j = 0; j < commentList.size(); j++) {
			View v = View.inflate(mActivity, R.layout.comment_return_item, null);
			TextView tv_return_content = (TextView) v
					.findViewById(R.id.tv_comm_content);
			CommentsInfo commentsInfo = commentList.get(j);
			String writerName;
			boolean replyFlag = false;
			if (commentsInfo.writer.type == 1) {
				writerName = commentsInfo.writer.realName;
			} else {
				writerName = commentsInfo.writer.nickname;
			}
			if (commentsInfo.replyto != 0) {
				if (commentsInfo.replytoWriter.id == commentsInfo.writer.id) {
					writerName += "回复自己";
					replyFlag = true;
				} else {
					if (commentsInfo.replytoWriter.type == 1) {
						writerName += "回复"
								+ commentsInfo.replytoWriter.realName;
						replyFlag = true;
					} else {
						writerName += "回复"
								+ commentsInfo.replytoWriter.nickname;
						replyFlag = true;
					}
				}
			}
			String commtext = writerName + "：" + commentsInfo.content;
			SpannableString span = new SpannableString(commtext.replace("\\?",
					""));
			tv_return_content.setText(span);
			tv_return_content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
					0);
			// The lookbehind on 回复 matches only the name after it, and Pattern.quote makes names
			// containing regex characters match literally.
			if (replyFlag) {
				Pattern pattern;
				if (commentsInfo.replytoWriter.id == commentsInfo.writer.id) {
					pattern = Pattern.compile("(?<=回复)自己");
				} else {
					if (commentsInfo.replytoWriter.type == 1) {
						pattern = Pattern.compile("(?<=回复)" + Pattern.quote(commentsInfo.replytoWriter.realName
								.replace("\\?", "")));
					} else {
						pattern = Pattern.compile("(?<=回复)" + Pattern.quote(commentsInfo.replytoWriter.nickname
								.replace("\\?", "")));
					}
				}
				setKeyworkClickable(tv_return_content, span, pattern,
						new ClickSpanUtil(new GroupFocusReplytoSpan(this,
								commentsInfo)));
			}

			// The writer's name is matched with ^ so only the leading name gets this span. Both
			// spans are set on the same SpannableString, so the reply span set above is kept.
			Pattern pattern;
			if (commentsInfo.writer.type == 1) {
				pattern = Pattern.compile("^" + Pattern.quote(commentsInfo.writer.realName.replace(
						"\\?", "")));
			} else {
				pattern = Pattern.compile("^" + Pattern.quote(commentsInfo.writer.nickname.replace(
						"\\?", "")));
			}
			setKeyworkClickable(tv_return_content, span, pattern,
					new ClickSpanUtil(new GroupFocusWriterSpan(this,
							commentsInfo)));
			// A tap on the text outside the two name spans opens a reply to this comment, for this
			// post and list position.
			tv_return_content
					.setOnClickListener(new GroupFocusReplyClickListener(this,
						commentsInfo, list, listPosition));
			// Rows are only appended here; setBaseData clears commentListLayout first, so a
			// recycled row does not keep the rows of its previous post.
			viewHolder.commentListLayout.addView(v);
		}
	}

	/**
	 * Fills the parts shared by both layouts. The follow, delete, praise and comment controls each
	 * get a listener built with the post and the position, so clicks act on the post bound last.
	 * The equals("") checks below need non-null strings from the server data.
	 */
	private void setBaseData(final GroupFocusViewHolder holder,
			final GroupFocusUserMsg userMsg, final int position, View convertView) {

		/**
		 * 加关注与删除按钮
		 */
		if (type == 2) {
			holder.addFocusView.setVisibility(View.GONE);
		} else {
			holder.addFocusView.setVisibility(View.VISIBLE);
			// 添加关注逻辑
			if (dao.hasListItem(account, 0, userMsg.writer.id)) {
				holder.addFocusView.setText("已关注");
				holder.addFocusView.setClickable(false);

			} else {
				holder.addFocusView.setText("+ 关注");
				holder.addFocusView
						.setOnClickListener(new GroupFocusFollowClickListener(this, userMsg,
							holder));
			}
		}
		/**
		 * 设置头像--------------------------
		 */
		String path = RequestSigner.getInstance().buildRequestUrl(mActivity,
				"beautyZone/del?");
		// Delete URL: the signed base URL plus the current userId and this post's id as zoneId.
		final String murl = path + "userId=" + userId + "&zoneId="
				+ userMsg.id;
		// Only the author of the post sees the delete button, which gets the URL and the list
		// position.
		if (userMsg.writer.id == Integer.parseInt(userId)) {
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.deleteView
					.setOnClickListener(new GroupFocusPraiseClickListener(this, holder, murl, position));

		} else {
			holder.deleteView.setVisibility(View.GONE);
		}
		if (userMsg.writer.portrait.equals("")) {
			holder.userHeadView.setImageResource(R.drawable.default_head);
		} else {
			Glide.with(mActivity.getApplicationContext())
					.load(userMsg.writer.portrait)
					.transform(new GlideCircleTransform(mActivity))
					.into(holder.userHeadView);
		}
		holder.userHeadView.setOnClickListener(new GroupFocusAvatarClickListener(this, userMsg));

		/**
		 * 设置名字-----------------------------
		 */
		if (userMsg.writer.type == 1) {
			// Authors of type 1 are named by realName, falling back to nickname when realName is
			// empty.
			if (userMsg.writer.realName.equals("")) {
				holder.userNameView.setText(userMsg.writer.nickname);
			} else {
				holder.userNameView.setText(userMsg.writer.realName);
			}
		} else {
			holder.userNameView.setText(userMsg.writer.nickname);
		}
		holder.userNameView.setOnClickListener(new GroupFocusNameClickListener(this, userMsg));

		if (userMsg.content.equals("")) {
			holder.textDetailView.setVisibility(View.GONE);

		} else {
			holder.textDetailView.setVisibility(View.VISIBLE);
			holder.textDetailView.setText(userMsg.content);
		}
		if (userMsg.title.equals("")) {
			// INVISIBLE rather than GONE, so the space for the title is kept.
			holder.userFlagView.setVisibility(View.INVISIBLE);
		} else {
			holder.userFlagView.setVisibility(View.VISIBLE);
			holder.userFlagView.setText("(" + userMsg.title + ")");
		}

		CommonUtils.setTime(userMsg.dateCreated, holder.timeView);

		/**
		 * 设置身份标签--------------------------
		 */
		if (userMsg.writer.type == 0) {
			holder.doctorBadgeView.setVisibility(View.GONE);
		} else if (userMsg.writer.type == 1) {
			holder.doctorBadgeView.setVisibility(View.VISIBLE);
			holder.doctorBadgeView.setImageResource(R.drawable.doctor_small);
		} else if (userMsg.writer.type == 3) {
			holder.doctorBadgeView.setVisibility(View.VISIBLE);
			holder.doctorBadgeView.setImageResource(R.drawable.engineer);
		}

		/**
		 * 设置评论与点赞---------------------------------------
		 */
		if (userMsg.comments == null) {
			holder.commentView.setText("0");
		} else {
			holder.commentView.setText(userMsg.comments.size() + "");
		}

		holder.commentLayout.setOnClickListener(new GroupFocusCommentClickListener(this, userMsg, position));

		holder.goodView.setText(userMsg.approNum + "");

		// The id is boxed and compared with equals against the stored Integer ids.
		if (typeList.contains(userMsg.id)) { // 说明当前已经点过赞了
			holder.goodIconView.setSelected(true);
			holder.goodLayout.setClickable(false);
		} else {
			holder.goodLayout.setClickable(true);
			holder.goodIconView.setSelected(false);
			holder.goodLayout
					.setOnClickListener(new GroupFocusAppreciateClickListener(this, userMsg, holder, position));
		}

		/**
		 * 设置评论回复列表的内容
		 */
		commentList = userMsg.comments;
		// Cleared on every bind because convertView may still hold the comment rows of another
		// post.
		holder.commentListLayout.removeAllViews();
		if (commentList != null && commentList.size() != 0) {

			if (commentList != null && commentList.size() > 0) {
				holder.commentListLayout.setVisibility(View.VISIBLE);
				initCommentList(commentList, holder, position,
						convertView, userMsg);
			}
		} else {
			holder.commentListLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Sets the span on [start, end) and sets the text again, then uses LinkMovementMethod so the
	 * TextView passes touches to the ClickableSpan.
	 */
	private void setClickTextView(TextView textView, SpannableString span,
			int start, int end, ClickableSpan clickSpan) {
		span.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Binds the shared header, then the media. A VIDEO row starts with the cover and play button
	 * shown and the VideoView and loader hidden, so a recycled row never starts out playing. A
	 * NULL row hides the media area.
	 */
	private void setData(final GroupFocusVideoViewHolder holder, final GroupFocusUserMsg userMsg,
			final int position, View convertView, int type) {
		String videoUrl = null;
		setBaseData(holder, userMsg, position, convertView);

		ArrayList<Medias> medias = userMsg.medias;
		switch (type) {
		case VIDEO:
			holder.videoContainer.setVisibility(View.VISIBLE);
			// measure(0, 0) measures with unspecified sizes; the resulting width is only logged.
			holder.videoContainer.measure(0, 0);
			int width = holder.videoContainer.getMeasuredWidth();
			LogUtils.d("拿到frameLayout的宽度" + width);
			holder.videoLayout.setVisibility(View.VISIBLE);
			holder.videoView.setVisibility(View.GONE);
			holder.loadingLayout.setVisibility(View.GONE);
			holder.playButtonView.setVisibility(View.VISIBLE);
			String img = null;

			HashMap<String, String> vMap = new HashMap<String, String>();
			// If several media share a type, the last one wins: the last type 0 item is the
			// thumbnail and the last type 1 item is the video URL.
			for (int k = 0; k < medias.size(); k++) {
				if (medias.get(k).type == 0) {
					img = medias.get(k).url;
					if (isScroll) {
						holder.videoImageView
								.setImageResource(R.drawable.pictures);
					} else {
						Glide.with(mActivity.getApplicationContext())
								.load(img).centerCrop()
								.into(holder.videoImageView);
					}
					LogUtils.d("当前位置为" + position + "的缩略图路径是===" + img);
				}
				if (medias.get(k).type == 1) {
					videoUrl = medias.get(k).url;
					LogUtils.d("当前位置为" + position + "的视频图路径是===" + videoUrl);
				}

			}
			LogUtils.d("设置视频缩略图url===" + img);
			// The URL is keyed by the position as a string, and the play button carries the same
			// position as its tag for the play listener.
			vMap.put(position + "", videoUrl);

			holder.playButtonView.setTag(position);

			holder.playButtonView
					.setOnClickListener(new GroupFocusPlayClickListener(this, vMap, holder));
			break;
		case NULL:
			holder.videoContainer.setVisibility(View.GONE);
			break;

		}

	}

	/**
	 * The first nonempty match gets the span at the place where it matched. Empty matches are
	 * skipped so no zero-length span is set.
	 */
	private void setKeyworkClickable(TextView tv_content, SpannableString span,
			Pattern pattern, ClickableSpan clickSpan) {
		Matcher matcher = pattern.matcher(span.toString());
		while (matcher.find()) {
			String keyWord = matcher.group();
			if ("".equals(keyWord)) {
				continue;
			}
			int start = matcher.start();
			int end = matcher.end();
			setClickTextView(tv_content, span, start, end, clickSpan);
			break;
		}

	}

	private void setPhotoData(final GroupFocusPicViewHolder holder, final GroupFocusUserMsg userMsg,
			final int position, View convertView, int type) {
		// Called from getView only for PHOTO rows. A single image is shown full size in
		// videoImageView; two or more are shown in a grid.
		ArrayList<Medias> medias = userMsg.medias;
		setBaseData(holder, userMsg, position, convertView);
		if (type == PHOTO) {
			if (medias.size() == 1) {
				holder.picGridView.setVisibility(View.GONE);
				holder.videoImageView.setVisibility(View.VISIBLE);
				holder.videoImageView.measure(0, 0);
				LogUtils.d("图片测量出来的宽度"+holder.videoImageView.getMeasuredWidth());
				Glide.with(mActivity.getApplicationContext())
						.load(medias.get(0).url).centerCrop()
						.into(holder.videoImageView);
				holder.videoImageView
						.setOnClickListener(new GroupFocusPhotoClickListener(this, medias));
			} else {
				holder.videoImageView.setVisibility(View.GONE);
				holder.picGridView.setVisibility(View.VISIBLE);
				// A new GroupPicAdapter is made on every bind, holding this post's media list.
				GroupPicAdapter adapter = new GroupPicAdapter(mActivity);
				adapter.setData(medias, isScroll);
				holder.picGridView.setAdapter(adapter);
				holder.picGridView.setOnItemClickListener(new GroupFocusPhotoItemClickListener(this, medias));
			}
		}

	}

	/**
	 * Each call puts a fresh empty EditText into the shared dialog, sets its texts, comment type
	 * and params, and points it at the zoneComment/reply endpoint. GroupFocusCommentsUpdater gets
	 * the row position for the result.
	 */
	final void showDialog(final String hint, final String btnname, String etHintName,
			final HashMap<String, String> params, final int position, final int type) {
		EditText tv = new EditText(mActivity);
		tv.setText("");
		commDialog.setView(tv);
		commDialog.show();
		commDialog.getTvHint().setText(hint);// 设置提示说明
		commDialog.getEtContent().setHint(etHintName);// 设置提示回复内容
		commDialog.getBtnOK().setText(btnname);// 设置回复评论点击提交按钮
		commDialog.setType(type);// 设置评论类型
		commDialog.setParams(params);
		commDialog.setPath("zoneComment/reply?");
		commDialog.setResult(new GroupFocusCommentsUpdater(this, position));
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: media types [0, 1] give VIDEO, [0, 0] give PHOTO, and an empty list gives NULL.
		// One type 1 item anywhere is enough to mark the post as video.
		flag = false;
		int type = NULL;
		ArrayList<Medias> medias = list.get(position).medias;
		if (medias.equals("") || medias.size() == 0) {
			return NULL;
		} else {
			for (int i = 0; i < medias.size(); i++) {
				if (medias.get(i).type == 1) {
					flag = true;
				}
			}
			if (flag) {
				type = VIDEO;
			} else {
				type = PHOTO;
			}
		}

		return type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// ListView hands back only a convertView of the same view type, so the tag cast below
		// matches the layout inflated for that type.
		GroupFocusVideoViewHolder videoViewHolder = null;
		GroupFocusPicViewHolder picViewHolder = null;

		userMsg = list.get(position);
		int type = getItemViewType(position);

		View view = null;
		if (convertView == null) {
			// 如果convertView为null，说明这是第一次展示，需要new 一个view
			switch (type) {
			case PHOTO:
				view = View.inflate(mActivity, R.layout.group_focus_photo_item,
						null);
				picViewHolder = new GroupFocusPicViewHolder(this, view);
				// 设置标签，用于复用
				view.setTag(picViewHolder);
				break;
			// VIDEO and NULL share the video layout and holder; setData hides the media area for
			// NULL.
			case VIDEO:
			case NULL:

				view = View.inflate(mActivity,
						R.layout.pager_group_focus_list_item, null);
				videoViewHolder = new GroupFocusVideoViewHolder(this, view);
				// 设置标签，用于复用
				view.setTag(videoViewHolder);
				break;
			}

		} else {
			// 表示convertView不为null，可用，直接填充数据，而不是重新new
			view = convertView;
			switch (type) {
			case PHOTO:
				picViewHolder = (GroupFocusPicViewHolder) view.getTag();
				break;
			case VIDEO:
			case NULL:
				videoViewHolder = (GroupFocusVideoViewHolder) view.getTag();
				break;
			}

		}

		switch (type) {
		case NULL:
		case VIDEO:
			setData(videoViewHolder, userMsg, position, view, type);
			break;

		case PHOTO:
			setPhotoData(picViewHolder, userMsg, position, view, type);
			break;

		}

		return view;
	}

	@Override
	public int getViewTypeCount() {

		return 3;
	}

	/**
	 * Handles a server reply for a delete (type 2) or a praise (any other type). A delete removes
	 * the post at the given position. A praise is first stored locally, and only if that store
	 * returns true is the count raised, the row locked and the id added to typeList. The server
	 * message is shown either way.
	 */
	protected void parseDelJson(GroupFocusViewHolder viewHolder, String string, int type, int position) {
		ResultInfoObject info = new Gson().fromJson(string,
				ResultInfoObject.class);
		if (info.status.equals("success")) {
			if (type == 2) { // 删除
				list.remove(position);
			} else { // 点赞
				GroupFocusUserMsg groupFocusUserMsg = list.get(position);
				boolean isAdd = approDao.addApproInfo(account,
						groupFocusUserMsg.id, 2);
				if (isAdd) {
					groupFocusUserMsg.approNum++;
					viewHolder.goodLayout.setClickable(false); // 设置点击后不可再点击
					viewHolder.goodIconView.setSelected(true);
					typeList.add(groupFocusUserMsg.id);
				}
			}
			// Rebinds all rows so the removal or the new praise count appears.
			notifyDataSetChanged();
			ToastUtils.show(mActivity, info.message);
		} else {
			ToastUtils.show(mActivity, info.message);
		}
	}

	/**
	 * Swaps the cover for the VideoView with the loading layer on top and sets the video URI. The
	 * prepared and completion listeners get the holder so they can update the same row.
	 */
	protected void playVideo(final GroupFocusVideoViewHolder holder, String videoUrl) {
		// 正式播放视频,加载中动画先显示
		holder.loadingLayout.setVisibility(View.VISIBLE);
		holder.videoView.setVisibility(View.VISIBLE);
		holder.videoLayout.setVisibility(View.GONE);
		LogUtils.i("正式播放的时候的url=" + videoUrl);
		holder.videoView.requestFocus();
		holder.videoView.setVideoURI(Uri.parse(videoUrl));
		holder.videoView.setOnPreparedListener(new GroupFocusVideoPreparedListener(this, holder));
		holder.videoView.setOnCompletionListener(new GroupFocusVideoCompletionListener(this, holder));
	}

	protected void postServer(GroupFocusViewHolder viewHolder, String murl, int type, int position) {
		// With no network open, nothing is sent and no message is shown.
		boolean isOpenNetwork = CheckNetWork.isOpenNetwork(mActivity);
		if (isOpenNetwork) {
			// The loading dialog is shown before the GET; GroupFocusDeleteCallBack receives the
			// holder, the action type and the position.
			LoadingDialog.loadDialog(mActivity);
			KJHttp kjh = new KJHttp();
			kjh.get(murl, new GroupFocusDeleteCallBack(this, viewHolder, type, position));
		}
	}

	public void setListView(ArrayList<GroupFocusUserMsg> dataList, int type2) {
		// Data for another feed kind is ignored. The list reference itself is kept, not copied.
		if (type == type2) {
			this.list = dataList;
			this.notifyDataSetChanged();
		}

	}

	public void setScrollState(boolean b) {

	}

}
