package com.talnonex.ymyx;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talnonex.ymyx.activity.*;

import org.junit.Test;

import standin.BackendStandIn;

public class SocialTest extends AppTestBase {

	@Test
	public void exploreHome() throws Exception {
		registerAccount("13900002001", "123456");
		registerAccount("13900002002", "123456");
		GroupTest.post("13900002002", "B的圈文", "[{\"type\":0,\"url\":\"http://server.example:8080/ymys-server/files/b.png\"}]");
		GroupTest.act("13900002002", "user/updateField", "account=13900002002&field=nickname&value=%E5%B0%8F%E7%BE%8E");
		final MainActivity main = logIn("13900002001", "123456");
		((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(3)).performClick();
		advance(100);
		final ListView lv = GroupTest.feed(main, 2);
		waitUntil("feed", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		final android.widget.Adapter ad = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		ad.getView(0, null, lv).findViewById(R.id.iv_user_head).performClick();
		final ActAccountInfo info = next(main, ActAccountInfo.class);
		waitUntil("info", () -> ((TextView) info.findViewById(R.id.tv_nick_name)).getText().length() > 0);
		click(info, R.id.btn_go_main);
		final ActUserMainInfo home = next(info, ActUserMainInfo.class);
		final ListView hl = ((PullToRefreshListView) home.findViewById(R.id.rlv_list)).getRefreshableView();
		waitUntil("home", () -> hl.getAdapter() != null && hl.getAdapter().getCount() > 2);
		System.out.println("EXPLORE home " + home.tvTitle.getText() + " rows " + hl.getAdapter().getCount() + " focus " + home.tvAddFocus.getText());
		home.tvAddFocus.performClick();
		waitUntil("followed", () -> "已关注".equals(home.tvAddFocus.getText().toString()));
		System.out.println("EXPLORE follows " + BackendStandIn.follows().size() + " " + latestToast());
		home.tvAddFocus.performClick();
		waitUntil("unfollowed", () -> "加关注".equals(home.tvAddFocus.getText().toString()));
		System.out.println("EXPLORE follows " + BackendStandIn.follows().size() + " " + latestToast());
		info.tvAddFocus.performClick();
		final ActAccuseUser acc = next(info, ActAccuseUser.class);
		acc.tvAddFocus.performClick();
		System.out.println("EXPLORE accuse none " + latestToast());
		ListView rl = (ListView) acc.findViewById(R.id.lv_comment);
		rl.performItemClick(rl.getAdapter().getView(4, null, rl), 4, 4);
		acc.tvAddFocus.performClick();
		waitUntil("accused", () -> BackendStandIn.complaints().size() == 1);
		advance(100);
		System.out.println("EXPLORE accuse " + BackendStandIn.complaints() + " " + latestToast());
	}

	static String names(ListView l) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			View r = l.getAdapter().getView(i, null, l);
			TextView c = (TextView) r.findViewById(R.id.catalog);
			b.append(c.getVisibility() == View.VISIBLE ? c.getText() + ":" : "").append(((TextView) r.findViewById(R.id.tv_user_name)).getText()).append(" ");
		}
		return b.toString();
	}

	@Test
	public void exploreFollows() throws Exception {
		registerAccount("13900002003", "123456");
		registerAccount("13900002004", "123456");
		int me = BackendStandIn.user("13900002003").id, c = BackendStandIn.user("13900002004").id;
		for (int id : new int[] { 1, 2, 3, 4, c }) {
			GroupTest.act("13900002003", "concern/add", "follower.id=" + me + "&admire.id=" + id + "&type=0");
		}
		GroupTest.act("13800000002", "concern/add", "follower.id=2&admire.id=" + me + "&type=0");
		GroupTest.act("13900002004", "concern/add", "follower.id=" + c + "&admire.id=" + me + "&type=0");
		final MainActivity main = logIn("13900002003", "123456");
		((RadioButton) ((RadioGroup) main.findViewById(R.id.rg_group)).getChildAt(4)).performClick();
		advance(100);
		waitUntil("me", () -> ((TextView) main.findViewById(R.id.tv_fans)).getText().toString().equals("2"));
		click(main, R.id.ll_focus);
		final MyFocusAct f = next(main, MyFocusAct.class);
		final ListView fl = (ListView) f.findViewById(R.id.list_focus);
		waitUntil("follows", () -> fl.getAdapter() != null && fl.getAdapter().getCount() == 5);
		System.out.println("EXPLORE focus " + names(fl));
		View sb = f.findViewById(R.id.sidebar);
		System.out.println("EXPLORE sidebar h " + sb.getHeight());
		sb.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 5, sb.getHeight() * 23.5f / 27, 0));
		System.out.println("EXPLORE selection " + fl.getSelectedItemPosition() + " first " + fl.getFirstVisiblePosition());
		type(f, R.id.filter_edit, "li");
		System.out.println("EXPLORE filter li " + names(fl));
		type(f, R.id.filter_edit, "");
		f.tvTitle.performClick();
		android.widget.PopupWindow pw = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pw.getContentView().findViewById(R.id.tv_doctor).performClick();
		System.out.println("EXPLORE doctors " + names(fl) + f.tvTitle.getText());
		pw.getContentView().findViewById(R.id.tv_friend).performClick();
		System.out.println("EXPLORE friends " + names(fl) + f.tvTitle.getText());
		fl.performItemClick(fl.getAdapter().getView(0, null, fl), 0, 0);
		System.out.println("EXPLORE click " + org.robolectric.Shadows.shadowOf(f).getNextStartedActivity().getExtras());
		click(main, R.id.ll_fans);
		final MyFansAct fa = next(main, MyFansAct.class);
		final ListView al = (ListView) fa.findViewById(R.id.list_focus);
		waitUntil("fans", () -> al.getAdapter() != null && al.getAdapter().getCount() == 2);
		System.out.println("EXPLORE fans " + names(al));
		type(fa, R.id.filter_edit, "xiao");
		System.out.println("EXPLORE fans xiao " + names(al));
		click(main, R.id.rl_group);
		final MyGroupAct g = next(main, MyGroupAct.class);
		advance(500); Thread.sleep(500); advance(500);
		System.out.println("EXPLORE mygroup " + latestToast() + " " + g.findViewById(R.id.ll_group).getVisibility());
	}
}
