package com.talnonex.ymyx;

import static com.talnonex.ymyx.GroupTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talnonex.ymyx.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;

public class SocialTest extends AppTestBase {

	/** The writer's account page, from the avatar of their post in the group tab's "all" feed. */
	static ActAccountInfo writer(String account, String content) throws Exception {
		post(account, content);
		MainActivity main = tab("13900002001", 3);
		row(feed(main, 2, 1), 0).findViewById(R.id.iv_user_head).performClick();
		final ActAccountInfo info = next(main, ActAccountInfo.class);
		waitUntil("the account", () -> text(info.flContent, R.id.tv_nick_name).length() > 0);
		return info;
	}

	/** Letter (on a section's first row) and name of each row. */
	static String names(ListView list) {
		String s = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			s += (row.findViewById(R.id.catalog).getVisibility() == View.VISIBLE ? text(row, R.id.catalog) + ":" : "")
					+ text(row, R.id.tv_user_name) + " ";
		}
		return s.trim();
	}

	@Test
	public void followsAndUnfollowsOnAUsersHomePage() throws Exception {
		registerAccount("13900002002", "123456");
		act("13900002002", "user/updateField", "account=13900002002&field=nickname&value=%E5%B0%8F%E7%BE%8E");
		ActAccountInfo info = writer("13900002002", "今天的妆");
		click(info, R.id.btn_go_main);
		Intent home = shadowOf(info).getNextStartedActivity();
		final ActUserMainInfo page = Robolectric.buildActivity(ActUserMainInfo.class, home).setup().get();
		final ListView list = ((PullToRefreshListView) page.findViewById(R.id.rlv_list)).getRefreshableView();
		waitUntil("the posts", () -> count(list) == 1);
		assertEquals("小美的主页", page.tvTitle.getText().toString());
		assertEquals("今天的妆", text(row(list, 0), R.id.tv_text_detail));
		int me = BackendStandIn.user("13900002001").id, her = BackendStandIn.user("13900002002").id;
		page.tvAddFocus.performClick();
		waitUntil("a follow", () -> page.tvAddFocus.getText().toString().equals("已关注"));
		assertTrue(BackendStandIn.follows().stream().anyMatch(f -> f[0] == me && f[1] == her));

		page.finish();
		final ActUserMainInfo again = Robolectric.buildActivity(ActUserMainInfo.class, home).setup().get();
		assertEquals("已关注", again.tvAddFocus.getText().toString());
		again.tvAddFocus.performClick();
		waitUntil("an unfollow", () -> again.tvAddFocus.getText().toString().equals("加关注"));
		assertEquals(0, BackendStandIn.follows().size());
	}

	@Test
	public void listsFollowsAndFansByPinyin() throws Exception {
		registerAccount("13900002003", "123456");
		registerAccount("13900002004", "123456");
		int me = BackendStandIn.user("13900002003").id, fan = BackendStandIn.user("13900002004").id;
		for (int id : new int[] { 1, 2, 3, 4, fan }) {
			act("13900002003", "concern/add", "follower.id=" + me + "&admire.id=" + id + "&type=0");
		}
		act("13800000002", "concern/add", "follower.id=2&admire.id=" + me + "&type=3");
		act("13900002004", "concern/add", "follower.id=" + fan + "&admire.id=" + me + "&type=0");
		final MainActivity main = logIn("13900002003", "123456");
		((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(4)).performClick();
		waitUntil("my counts", () -> text(main.findViewById(R.id.view_pager), R.id.tv_fans).equals("2"));

		click(main, R.id.ll_focus);
		MyFocusAct follows = next(main, MyFocusAct.class);
		final ListView list = (ListView) follows.findViewById(R.id.list_focus);
		waitUntil("my follows", () -> count(list) == 5);
		assertEquals("A:阿杰 L:李明 莉莉 X:小王 #:13900002004", names(list));
		View bar = follows.findViewById(R.id.sidebar);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 23.5f / 27, 0));
		assertEquals(3, list.getSelectedItemPosition());
		type(follows, R.id.filter_edit, "li");
		assertEquals("L:李明 莉莉", names(list));
		type(follows, R.id.filter_edit, "");
		follows.tvTitle.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_doctor).performClick();
		assertEquals("L:李明", names(list));
		popup.getContentView().findViewById(R.id.tv_friend).performClick();
		assertEquals("#:13900002004", names(list));

		click(main, R.id.ll_fans);
		MyFansAct fans = next(main, MyFansAct.class);
		final ListView fanList = (ListView) fans.findViewById(R.id.list_focus);
		waitUntil("my fans", () -> count(fanList) == 2);
		assertEquals("X:小王 #:13900002004", names(fanList));
		type(fans, R.id.filter_edit, "xiao");
		assertEquals("X:小王", names(fanList));
	}

	@Test
	public void reportsAUser() throws Exception {
		ActAccountInfo info = writer("13800000002", "护理心得");
		info.tvAddFocus.performClick();
		ActAccuseUser report = next(info, ActAccuseUser.class);
		report.tvAddFocus.performClick();
		assertEquals("请选择举报的原因!", latestToast());
		ListView reasons = (ListView) report.findViewById(R.id.lv_comment);
		reasons.performItemClick(row(reasons, 1), 1, 1);
		report.tvAddFocus.performClick();
		waitForToast("你的举报已提交审核，我们会尽快处理");
		assertEquals("广告骚扰", BackendStandIn.complaints().get(0).get("content"));
		assertEquals("2", BackendStandIn.complaints().get(0).get("defendant.id"));
	}
}
