package com.talnonex.ymyx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talnonex.ymyx.activity.*;
import com.talnonex.ymyx.fragment.YimeiServiceFragment;
import com.talnonex.ymyx.utils.Utils;

import java.io.*;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import okhttp3.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.BackendStandIn;
import standin.Data.*;

/** Services and orders (issue 8): one test per job from the main screen, then the rules they rest on. */
public class ServiceOrderTest extends AppTestBase {

	@SuppressWarnings("unchecked")
	static <T extends View> T v(Activity a, int id) {
		return (T) a.findViewById(id);
	}

	static String t(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String t(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static MainActivity tab(MainActivity main, int i) {
		((RadioGroup) v(main, R.id.rg_group)).getChildAt(i).performClick();
		advance(100);
		return main;
	}

	/** Waits for n rows, then taps row i. */
	static void row(AdapterView<?> list, int n, int i) {
		waitUntil(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == n);
		list.performItemClick(null, i, 0);
	}

	/** Row i of a pull-to-refresh list of n, built with its listeners. */
	static View item(ListView list, int n, int i) {
		waitUntil(n + " items", () -> list.getAdapter() != null && list.getAdapter().getCount() == n + 1);
		return list.getAdapter().getView(i + 1, null, list);
	}

	/** Taps the title of an order tab and returns its list. */
	static ListView orderTab(ActMyOrder a, int tab) {
		ViewPager pager = v(a, R.id.vp_my_order);
		((ViewGroup) ((ViewGroup) v(a, R.id.order_indictor)).getChildAt(0)).getChildAt(tab).performClick();
		advance(1000);
		for (int i = 0;; i++) {
			if (pager.getChildAt(i).getLeft() == tab * pager.getWidth()) {
				return ((PullToRefreshListView) pager.getChildAt(i).findViewById(R.id.order_list)).getRefreshableView();
			}
		}
	}

	/** In the open area dialog: 广东, 深圳市, the district given. */
	static void pickArea(int district) {
		Dialog d = ShadowDialog.getLatestDialog();
		((WheelView) d.findViewById(R.id.id_province)).setCurrentItem(4);
		((WheelView) d.findViewById(R.id.id_city)).setCurrentItem(1);
		((WheelView) d.findViewById(R.id.id_district)).setCurrentItem(district);
		d.findViewById(R.id.btn_ok).performClick();
	}

	/** Types the reason into the open order dialog and confirms. */
	static void confirm(String typed) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_input_info)).setText(typed);
		d.findViewById(R.id.btn_ok).performClick();
	}

	static String pass(String account) {
		return account.startsWith("1380000") ? "123456" : "secret1";
	}

	/** A signed call as the user's app makes it, after a login over HTTP. */
	static void as(String account, String path, String params) throws Exception {
		OkHttpClient c = new OkHttpClient();
		c.newCall(new Request.Builder().url(BASE + "user/login").post(new FormBody.Builder().add("account", account)
				.add("passwd", Utils.encode(pass(account))).build()).build()).execute().close();
		User u = BackendStandIn.user(account);
		long s = System.currentTimeMillis() / 1000;
		c.newCall(new Request.Builder().url(BASE + path + "?privateSign=" + Utils.encode(path + "/" + s + "/" + u.secretKey)
				+ "&t=" + s + "&uid=" + u.id + "&" + params).build()).execute().close();
	}

	/** A new order of the customer with 小王, moved by the users' own calls to state 0-4. */
	static int order(String c, int state, int item) throws Exception {
		if (BackendStandIn.user(c) == null) {
			registerAccount(c, "secret1");
		}
		as(c, "serviceOrder/submit", "serviceitems=" + item + "&technician.id=2&isHomeService=true&customer.id="
				+ BackendStandIn.user(c).id);
		int id = BackendStandIn.orders().get(BackendStandIn.orders().size() - 1).id;
		String[] by = { "13800000002", "", c, c }, move = { "acceptOrder", "", "confirmOrder", "assessment" };
		for (int s = 0; s < state; s++) {
			if (s == 1) {
				BackendStandIn.markPaid(id);
			} else {
				as(by[s], "serviceOrder/" + move[s], "rating=4&assessment=ok&orderid=" + id);
			}
		}
		return id;
	}

	/** The me tab, once it shows the user. */
	static MainActivity me(String account) {
		MainActivity main = tab(logIn(account, pass(account)), 4);
		waitUntil("me tab", () -> t(main, R.id.tv_user_name).length() > 0);
		return main;
	}

	static ActMyOrder myOrders(String account, int entry) {
		MainActivity main = me(account);
		click(main, entry);
		return next(main, ActMyOrder.class);
	}

	static LinearLayout categories(MainActivity main) {
		LinearLayout tags = v(main, R.id.ll_service);
		waitUntil("categories", () -> tags.getChildCount() == 9);
		return tags;
	}

	@Test
	public void browsesServices() throws Exception {
		System.setProperty("ymyx.location", "深圳市,罗湖区");
		MainActivity main;
		try {
			main = tab(newCustomer("13900000001"), 2);
		} finally {
			System.clearProperty("ymyx.location");
		}
		LinearLayout tags = categories(main);
		assertEquals("深层补水护理", t(main, R.id.tv_service_title));
		row(v(main, R.id.gv_service), 1, 0); // 518001, where only 阿杰 works
		assertEquals(ActAccountInfo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		tags.getChildAt(0).performClick();
		ActServiceList list = next(main, ActServiceList.class);
		row(v(list, R.id.lv_msg), 1, 0);
		ActServiceDetail detail = next(list, ActServiceDetail.class);
		waitUntil("detail", () -> "深层补水护理".equals(t(detail, R.id.sport_title)));
	}

	@Test
	public void browsesTechnicians() throws Exception {
		MainActivity main = tab(newCustomer("13900000002"), 2);
		categories(main);
		click(main, R.id.all_engineer);
		ActSelectTechnician all = next(main, ActSelectTechnician.class);
		waitUntil("518051", () -> "2".equals(t(all, R.id.tv_engineer_num)));
		((Spinner) v(all, R.id.order_num)).setSelection(4);
		waitUntil("4 stars", () -> "1".equals(t(all, R.id.tv_engineer_num)));
		((Spinner) v(all, R.id.gender)).setSelection(1);
		waitUntil("men", () -> "0".equals(t(all, R.id.tv_engineer_num)) && v(all, R.id.tech_hint).isShown());
		((Spinner) v(all, R.id.gender)).setSelection(0);
		click(all, R.id.tv_sel_area);
		pickArea(1);
		waitUntil("518048", () -> "2".equals(t(all, R.id.tv_engineer_num)));
		assertEquals("深圳市福田区", t(all, R.id.tv_sel_area));
	}

	@Test
	public void booksAService() throws Exception {
		LinearLayout tags = categories(tab(newCustomer("13900000003"), 2));
		tags.getChildAt(0).performClick();
		ActServiceList list = next((Activity) tags.getContext(), ActServiceList.class);
		row(v(list, R.id.lv_msg), 1, 0);
		ActServiceDetail detail = next(list, ActServiceDetail.class);
		waitUntil("detail", () -> v(detail, R.id.btn_sign_up).isShown());
		click(detail, R.id.btn_sign_up);
		ActSelectTechnician choose = next(detail, ActSelectTechnician.class);
		row(v(choose, R.id.gv_view), 1, 0);
		click(choose, R.id.btn_ok);
		ActPostOrder post = next(choose, ActPostOrder.class);
		waitUntil("price", () -> "169.29".equals(t(post, R.id.all_price))); // 198.0 less 10% and 5%
		click(post, R.id.post_order);
		assertEquals("请选择您要预约的时间", latestToast());
		click(post, R.id.ll_time);
		Dialog time = ShadowDialog.getLatestDialog();
		TimePicker picker = (TimePicker) time.findViewById(R.id.timepicker);
		picker.setCurrentHour((picker.getCurrentHour() + 2) % 24);
		time.findViewById(R.id.btn_time).performClick();
		click(post, R.id.post_order);
		assertEquals("请给出详细的服务地址", latestToast());
		click(post, R.id.service_address);
		pickArea(1);
		type(post, R.id.detail_address, "1栋");
		click(post, R.id.post_order);
		ActMyOrder mine = next(post, ActMyOrder.class);
		Order o = BackendStandIn.orders().get(0);
		assertEquals("深圳市福田区1栋 518048 2", o.customerAddr + " " + o.zipcode + " " + o.technicianId);
		assertEquals("取消预约", t(item(orderTab(mine, 0), 1, 0), R.id.tv_every));
	}

	@Test
	public void customerBookings() throws Exception {
		String c = "13900000011";
		int a = order(c, 0, 1), b = order(c, 1, 1);
		ActMyOrder mine = myOrders(c, R.id.rl_order);
		ListView waiting = orderTab(mine, 0);
		item(waiting, 1, 0).findViewById(R.id.tv_every).performClick();
		confirm("不去了");
		waitUntil("cancelled", () -> waiting.getAdapter().getCount() == 1);
		assertEquals(7, BackendStandIn.order(a).status);
		View r = item(orderTab(mine, 1), 1, 0);
		assertEquals("马上支付", t(r, R.id.tv_every));
		r.findViewById(R.id.tv_every).performClick();
		ActPayOrder pay = next(mine, ActPayOrder.class);
		click(pay, R.id.rl_wxPay);
		click(pay, R.id.pay_order);
		assertEquals("请先安装微信APP", latestToast());
		click(pay, R.id.rl_alipay);
		click(pay, R.id.pay_order);
		waitForToast("订单交易已取消");
		assertFalse(BackendStandIn.order(b).paid);
		BackendStandIn.markPaid(b);
		item(orderTab(mine, 2), 1, 0).findViewById(R.id.tv_detail).performClick();
		ActOrderDetail detail = next(mine, ActOrderDetail.class);
		waitUntil("paid", () -> "申请退款".equals(t(detail, R.id.btn_cancel_order)));
		assertEquals(BackendStandIn.order(b).orderNum, t(detail, R.id.order_num));
		click(detail, R.id.btn_cancel_order);
		confirm("改期");
		waitUntil("refund asked", () -> BackendStandIn.order(b).status == 6);
	}

	@Test
	public void confirmsAndAssessesWithAPhoto() throws Exception {
		int c = order("13900000012", 2, 1);
		ActMyOrder mine = myOrders("13900000012", R.id.rl_order);
		item(orderTab(mine, 2), 1, 0).findViewById(R.id.tv_detail).performClick();
		ActOrderDetail detail = next(mine, ActOrderDetail.class);
		waitUntil("paid", () -> "确认服务".equals(t(detail, R.id.btn_Click)));
		click(detail, R.id.btn_Click);
		confirm("");
		waitUntil("finished", () -> "点击评价".equals(t(detail, R.id.btn_Click)));
		click(detail, R.id.btn_Click);
		Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
		ActivityController<ClientAssessDialog> ac = Robolectric.buildActivity(ClientAssessDialog.class, started).setup();
		ClientAssessDialog assess = ac.get();
		((GridView) v(assess, R.id.gv_assess)).performItemClick(null, 0, 0);
		((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0))
				.getChildAt(0).performClick(); // 拍照; the test is the camera
		Intent camera = shadowOf(assess).getNextStartedActivityForResult().intent;
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ac.pause().stop();
		shadowOf(assess).receiveResult(camera, Activity.RESULT_OK, null);
		ac.restart().start().resume();
		waitUntil("photo", () -> ((GridView) v(assess, R.id.gv_assess)).getAdapter().getCount() == 2);
		((RatingBar) v(assess, R.id.rb_score_comm)).setRating(4);
		type(assess, R.id.et_user_assess, "很专业");
		click(assess, R.id.publish_comm);
		waitUntil("assessed", () -> assess.isFinishing());
		Order o = BackendStandIn.order(c);
		assertEquals("4 很专业 4", o.status + " " + o.assessment + " " + o.rating);
		assertTrue(o.assessmentPic1.startsWith(BASE + "files/"));
		shadowOf(detail).receiveResult(started, shadowOf(assess).getResultCode(), null);
		waitUntil("shown", () -> "很专业".equals(t(detail, R.id.comm_content)));
	}

	@Test
	public void technicianOrders() throws Exception {
		String c = "13900000013";
		int e = order(c, 0, 1), f = order(c, 0, 1), g = order(c, 4, 1), h = order(c, 2, 1);
		as(c, "serviceOrder/refundOrder", "orderid=" + h);
		ActMyOrder orders = myOrders("13800000002", R.id.ll_wait_access);
		ListView waiting = orderTab(orders, 0);
		item(waiting, 2, 1).findViewById(R.id.tv_every).performClick(); // 接受预约
		waitForToast("预约成功,请等待客户支付");
		assertEquals(1, BackendStandIn.order(e).status);
		item(waiting, 1, 0).findViewById(R.id.tv_detail).performClick();
		ActOrderDetail detail = next(orders, ActOrderDetail.class);
		waitUntil("detail", () -> "拒绝接单".equals(t(detail, R.id.btn_cancel_order)));
		click(detail, R.id.btn_cancel_order);
		confirm("没空");
		waitUntil("refused", () -> BackendStandIn.order(f).status == 9 && waiting.getAdapter().getCount() == 1);
		item(orderTab(orders, 3), 1, 0).findViewById(R.id.tv_every).performClick(); // 回复评价
		confirm("谢谢");
		waitUntil("replied", () -> "谢谢".equals(BackendStandIn.order(g).reply) && BackendStandIn.order(g).status == 5);
		ListView refunds = orderTab(orders, 4);
		item(refunds, 1, 0).findViewById(R.id.tv_detail).performClick();
		ActOrderDetail refund = next(orders, ActOrderDetail.class);
		waitUntil("refund", () -> "确认退款".equals(t(refund, R.id.btn_Click)));
		click(refund, R.id.btn_Click);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitUntil("refunded", () -> BackendStandIn.order(h).status == 8 && refunds.getAdapter().getCount() == 1);
	}

	@Test
	public void finishedOrdersByCategory() throws Exception {
		order("13900000014", 3, 1);
		order("13900000014", 4, 3);
		MainActivity main = tab(logIn("13900000014", "secret1"), 2);
		row(v(main, R.id.gv_service), 2, 0);
		ActAccountInfo info = next(main, ActAccountInfo.class);
		waitUntil("profile", () -> v(info, R.id.btn_go_main).isShown());
		click(info, R.id.btn_go_main);
		ActTechnicianMainPage page = next(info, ActTechnicianMainPage.class);
		click(page, R.id.rl_finish);
		ActFinishOrder finished = next(page, ActFinishOrder.class);
		waitUntil("2 finished", () -> "2".equals(t(finished, R.id.finish_num)));
		click(finished, R.id.order_service);
		PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) kinds.getContentView().findViewById(R.id.pop_list)).performItemClick(null, 4, 0); // 美睫
		waitUntil("美睫", () -> "1".equals(t(finished, R.id.finish_num)));
		ListView list = v(finished, R.id.lv_finish_order);
		assertEquals("美睫", t(list.getAdapter().getView(0, null, list), R.id.tv_project));
	}

	@Test
	public void walletWithdrawsAndListsBills() throws Exception {
		order("13900000015", 3, 1); // 169.29 earned
		MainActivity main = me("13800000002");
		click(main, R.id.tv_cash_money);
		ActMyWallet wallet = next(main, ActMyWallet.class);
		click(wallet, R.id.btn_confirm);
		assertEquals("请输入您要提现的金额", latestToast());
		type(wallet, R.id.et_cash_amount, "200");
		click(wallet, R.id.btn_confirm);
		assertEquals("您最高可提现金额为169.29元", latestToast());
		type(wallet, R.id.et_cash_amount, "1.23");
		((EditText) v(wallet, R.id.et_cash_amount)).append("4");
		assertEquals("1.23", t(wallet, R.id.et_cash_amount));
		type(wallet, R.id.et_cash_amount, "100");
		click(wallet, R.id.btn_confirm);
		waitForToast("提现申请已提交");
		User u = BackendStandIn.user("13800000002");
		assertEquals("6929 10000", u.balances + " " + u.frozen);
		click(main, R.id.rl_income_detail);
		PullToRefreshListView bills = v(next(main, ActAccountBalance.class), R.id.lv_list);
		assertEquals("100.0", t(item(bills.getRefreshableView(), 2, 0), R.id.tv_money));
		assertEquals("+ 169.29", t(item(bills.getRefreshableView(), 2, 1), R.id.tv_money));
		bills.onPulled(false);
		waitForToast("没有更多数据");
	}

	@Test
	public void complains() throws Exception {
		String c = "13900000016";
		as(c, "serviceOrder/cancelOrder", "orderid=" + order(c, 0, 1));
		ActMyOrder mine = myOrders(c, R.id.rl_order);
		item(orderTab(mine, 5), 1, 0).findViewById(R.id.tv_complain).performClick();
		ActComplain complain = next(mine, ActComplain.class);
		type(complain, R.id.et_complain, "没有按时上门");
		click(complain, R.id.tv_add_focus);
		waitUntil("sent", () -> complain.isFinishing());
		Map<String, String> sent = BackendStandIn.complaints().get(0);
		assertEquals("没有按时上门 2", sent.get("content") + " " + sent.get("defendant.id"));
	}

	@Test
	public void rulesRefusalsAndUnloadedCategories() throws Exception {
		String c = "13900000019";
		int done = order(c, 3, 1), stale = order(c, 0, 1);
		YimeiServiceFragment.cateLists = null; // as in a fresh start, the services tab not opened
		ActMyOrder mine = myOrders(c, R.id.rl_order);
		ListView waiting = orderTab(mine, 0);
		as("13800000002", "serviceOrder/refuseOrder", "orderid=" + stale);
		View r = item(waiting, 1, 0);
		r.findViewById(R.id.tv_every).performClick();
		confirm("");
		waitForToast("订单当前状态不能进行该操作");
		assertEquals(2, waiting.getAdapter().getCount());
		assertEquals(9, BackendStandIn.order(stale).status);

		r = item(orderTab(mine, 3), 1, 0);
		r.findViewById(R.id.tv_every).performClick();
		ClientAssessDialog assess = next(mine, ClientAssessDialog.class);
		click(assess, R.id.publish_comm);
		assertEquals("亲，多少说两句吧!", latestToast());
		type(assess, R.id.et_user_assess, "好");
		click(assess, R.id.publish_comm);
		assertEquals("亲，请给我评个分吧!", latestToast());
		assertEquals(3, BackendStandIn.order(done).status);

		r.findViewById(R.id.teachni_name).performClick();
		ActAccountInfo info = next(mine, ActAccountInfo.class);
		waitUntil("profile", () -> v(info, R.id.btn_go_main).isShown());
		click(info, R.id.btn_go_main);
		ActTechnicianMainPage page = next(info, ActTechnicianMainPage.class);
		click(page, R.id.rl_finish);
		ActFinishOrder finished = next(page, ActFinishOrder.class);
		waitUntil("finished", () -> "1".equals(t(finished, R.id.finish_num)));
	}
}
