/*
 * Shows top-level comments as list rows, each with its replies nested below it, and opens a reply
 * dialog whose result refreshes the list. setData or categoryList splits a flat comment list into
 * top-level entries (replyto 0) and replies. getView then picks, for each row, the replies whose
 * replyto equals that row's id and builds one text line per reply with clickable name spans. When
 * the dialog hands back a new list through updateData, the adapter broadcasts it and splits it
 * again.
 */
package com.talnonex.ymyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.bean.CommentsInfo;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.CommonUtils;
import com.talnonex.ymyx.view.ClickSpanUtil;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.widget.CommentDialog;
import com.talnonex.ymyx.widget.CommentDialog.ReturnData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentAdapter extends BaseAdapter implements ReturnData {
	Context mContext;
	private CommentDialog commDialog;
	/**
	 * Set by setData and sent with the broadcast in updateData; getView uses a local of the same
	 * name instead.
	 */
	int id;
	private int width;
	String hint = "限50个字符";
	String btnName = "回复评论";
	String etHint = "输入您的评论";
	HashMap<String, String> params;
	ArrayList<CommentsInfo> mainCommList;
	private ArrayList<CommentsInfo> ziCommList;
	private ArrayList<CommentsInfo> itemList;
	/**
	 * 0 selects the comment/reply? path in showDialog and any other value selects
	 * eduVedioComment/reply?; it is also sent in the broadcast.
	 */
	int type;
	String userId;
	private String path;
	protected final int RETURN_COMM = 1;

	public CommentAdapter(Context mContext, int type) {
		super();
		this.mContext = mContext;
		this.type = type;
		mainCommList = new ArrayList<CommentsInfo>();
		ziCommList = new ArrayList<CommentsInfo>();
		// The dialog is built once and sized to the screen width; the user id is read from the
		// getLoginState map under the key id.
		width = CommonUtils.getScreenW(mContext);
		commDialog = new CommentDialog(mContext);
		UserDao userDao = new UserDao(mContext);
		userId = (String) userDao.getLoginState().get("id");
		commDialog.setWidth(width);

	}

	private void initCommentList(final ArrayList<CommentsInfo> list,
			CommentViewHolder holder, final int position, View convertView) {
		int len = list.size();
		for (int i = 0; i < len; i++) {
			View view = View.inflate(mContext, R.layout.comment_return_item,
					null);
			TextView commTV = (TextView) view.findViewById(R.id.tv_comm_content);
			CommentsInfo commentsInfo = list.get(i);
			String writerName = null;
			// Writers of type 1 appear by real name and others by nickname; the reply target's
			// name follows the same rule.
			if (commentsInfo.writer.type == 1) {
				writerName = commentsInfo.writer.realName;
			} else {
				writerName = commentsInfo.writer.nickname;
			}
			boolean istextViewClickble = false;
			if (commentsInfo.replyto != 0) {
				if (commentsInfo.replytoWriter.id == commentsInfo.writer.id) {
					writerName += "回复自己";
					istextViewClickble = true;
				} else if (commentsInfo.replytoWriter.type == 1) {
					writerName += "回复" + commentsInfo.replytoWriter.realName;
					istextViewClickble = true;
				} else {
					writerName += "回复" + commentsInfo.replytoWriter.nickname;
					istextViewClickble = true;
				}
			}
			String content = writerName + "：" + commentsInfo.content;
			SpannableString spanableInfo = new SpannableString(content);
			commTV.setText(spanableInfo);
			commTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// The target is found with a lookbehind on 回复 so the span covers only the name.
			// Example: writer A answering B gives "A回复B：hi", and (?<=回复)B spans index 3 to 4.
			if (istextViewClickble) {
				Pattern p;
				if (commentsInfo.replytoWriter.id == commentsInfo.writer.id) {
					p = Pattern.compile("(?<=回复)自己");

				} else if (commentsInfo.replytoWriter.type == 1) {
					String realName = commentsInfo.replytoWriter.realName;
					realName = realName.replace("\\?", "");
					p = Pattern.compile("(?<=回复)" + Pattern.quote(realName));

				} else {
					String nickname = commentsInfo.replytoWriter.nickname;
					nickname = nickname.replace("\\?", "");
					p = Pattern.compile("(?<=回复)" + Pattern.quote(nickname));

				}
				CommentReplytoSpan span = new CommentReplytoSpan(this, commentsInfo);
				setKeyworkClickable(commTV, spanableInfo, p, new ClickSpanUtil(
						span));
			}

			String writersName;
			if (commentsInfo.writer.type == 1) {
				writersName = commentsInfo.writer.realName;
			} else {
				writersName = commentsInfo.writer.nickname;
			}
			// Anchored at the start so the writer span cannot land on a later copy of the name;
			// for "A回复B：hi" it covers index 0 to 1.
			Pattern p = Pattern.compile("^" + Pattern.quote(writersName.replace("\\?", "")));
			CommentWriterSpan w = new CommentWriterSpan(this, commentsInfo);
			setKeyworkClickable(commTV, spanableInfo, p,
					new ClickSpanUtil(w));
			commTV.setOnClickListener(new CommentReplyClickListener(this, commentsInfo));
			holder.commentList.addView(view);
		}
	}

	/**
	 * Both spans go onto the same SpannableString and coexist; LinkMovementMethod is what routes
	 * touches to ClickableSpan objects.
	 */
	private void setClickTextView(TextView textView, SpannableString content,
			int start, int end, ClickableSpan clickableSpan) {
		content.setSpan(clickableSpan, start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(content);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Applies the span at the first non-empty match of the pattern in the text and refreshes the
	 * view.
	 */
	private void setKeyworkClickable(TextView masterTextView,
			SpannableString content, Pattern pattern, ClickableSpan ds) {
		Matcher m = pattern.matcher(content.toString());
		while (m.find()) {
			String keywork = m.group();
			// An empty match sets no span: an empty writer name makes ^ match zero characters at
			// index 0, find then fails, and the loop ends without a span.
			if ("".equals(keywork)) {
				continue;
			}
			int keyworkStart = m.start();
			int keyworkEnd = m.end();
			setClickTextView(masterTextView, content, keyworkStart, keyworkEnd,
					ds);
			break;
		}

	}

	@Override
	public int getCount() {
		int size = mainCommList.size();
		return size;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Both fields are replaced on every call, so they hold data for the row drawn most
		// recently.
		params = new HashMap<String, String>();
		itemList = new ArrayList<CommentsInfo>();
		CommentViewHolder holder;

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.comment_list_item,
					null);
			holder = new CommentViewHolder(this, convertView);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		// Only replies whose replyto equals this top-level id are gathered for the row.
		int id = mainCommList.get(position).id;
		itemList.clear();
		for (int i = 0; i < ziCommList.size(); i++) {
			if (ziCommList.get(i).replyto == id) {
				itemList.add(ziCommList.get(i));
			}
		}

		CommentsInfo comInfo = mainCommList.get(position);
		// 头像
		if (comInfo.writer.portrait != null && !comInfo.writer.portrait.equals("")) {
			Glide.with(mContext.getApplicationContext())
					.load(comInfo.writer.portrait)
					.transform(new GlideCircleTransform(mContext))
					.into(holder.avatarView);
		} else {
			holder.avatarView.setImageResource(R.drawable.default_head);
		}
		// 回复评论列表
		if (itemList.size() == 0) {
			holder.commentList.setVisibility(View.GONE);
		} else {
			holder.commentList.setVisibility(View.VISIBLE);
			// A recycled row still holds reply views from its previous position; without this
			// removal, replies would pile up on each redraw.
			holder.commentList.removeAllViews();
			initCommentList(itemList, holder, position, convertView);
		}
		// 回复评论数
		holder.contentView.setText(itemList.size() + "");

		holder.detailView.setText(comInfo.content);
		if (comInfo.writer.type == 1) {
			holder.nameView.setText(comInfo.writer.realName);
		} else {
			holder.nameView.setText(comInfo.writer.nickname);
		}
		CommonUtils.setTime(comInfo.dateCreated, holder.timeView);

		// Listeners are set again on every call so a recycled row acts on its current comment.
		holder.nameView.setOnClickListener(new CommentWriterClickListener(this, comInfo));
		holder.avatarView.setOnClickListener(new CommentWriterClick(this, comInfo));

		holder.detailView.setOnClickListener(new ReplyClickListener(this, position));
		return convertView;
	}

	final void showDialog(String hint, String btnName, String etHint,
			HashMap<String, String> params, int type) {
		// The path follows the adapter's type field, while the type argument is only passed to the
		// dialog.
		if (this.type == 0) {
			path = "comment/reply?";
		} else {
			path = "eduVedioComment/reply?";
		}
		// Each call gives the dialog a new empty EditText, then sets hint, button label, params
		// and path after show(); this adapter receives the result through updateData.
		EditText view = new EditText(mContext);
		view.setText("");
		commDialog.setView(view);
		commDialog.show();
		TextView tv_hint = commDialog.getTvHint();
		tv_hint.setText(hint);
		EditText et_content = commDialog.getEtContent();
		et_content.setHint(etHint);
		commDialog.getBtnOK().setText(btnName);
		commDialog.setType(type);
		commDialog.setParams(params);
		commDialog.setPath(path);
		commDialog.setResult(this);
	}

	public void setData(ArrayList<CommentsInfo> list, int id) {
		this.id = id;
		categoryList(list);
	}

	/**
	 * Both lists are cleared first, so each call replaces the earlier data instead of adding to
	 * it.
	 */
	public void categoryList(ArrayList<CommentsInfo> list) {
		mainCommList.clear();
		ziCommList.clear();
		for (int i = 0; i < list.size(); i++) {
			CommentsInfo comInfo = list.get(i);
			if (comInfo.replyto == 0) {
				mainCommList.add(comInfo);
			} else {
				ziCommList.add(comInfo);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public void updateData(ArrayList<CommentsInfo> returnComments) {
		// The new list goes out as an ordered broadcast with action comment, carrying the
		// comments, the id from setData and the type, before the adapter splits it again and
		// redraws.
		Intent intent = new Intent();
		intent.setAction("comment");
		intent.putParcelableArrayListExtra("comments", returnComments);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		mContext.sendOrderedBroadcast(intent, null);
		categoryList(returnComments);
	}
}
