package com.talnonex.ymyx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.talnonex.ymyx.activity.ActAccountInfo;
import com.talnonex.ymyx.activity.ActMyOrder;
import com.talnonex.ymyx.activity.ActPostOrder;
import com.talnonex.ymyx.activity.ActSelectTechnician;
import com.talnonex.ymyx.activity.ActServiceDetail;
import com.talnonex.ymyx.activity.ActServiceList;
import com.talnonex.ymyx.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendStandIn;
import standin.Data.Order;

/** Services and booking (issue 8, jobs 1-3), from the services tab. */
public class ServiceOrderTest extends AppTestBase {

	@SuppressWarnings("unchecked")
	static <T extends View> T v(Activity a, int id) {
		return (T) a.findViewById(id);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for the adapter view to hold n rows, then taps row i. */
	static void row(AdapterView<?> list, int n, int i) {
		waitUntil(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == n);
		list.performItemClick(null, i, 0);
	}

	static MainActivity tab(MainActivity main, int i) {
		((RadioGroup) v(main, R.id.rg_group)).getChildAt(i).performClick();
		advance(100);
		return main;
	}

	@Test
	public void browsesCategoriesPopularItemsAndTechniciansThenAServiceDetail() throws Exception {
		System.setProperty("ymyx.location", "深圳市,罗湖区");
		MainActivity main;
		try {
			main = tab(newCustomer("13900000001"), 2);
		} finally {
			System.clearProperty("ymyx.location");
		}
		LinearLayout tags = v(main, R.id.ll_service);
		waitUntil("categories", () -> tags.getChildCount() == 9);
		// only 阿杰 serves 518001, the zip code the location stand-in gave
		row(v(main, R.id.gv_service), 1, 0);
		assertEquals(ActAccountInfo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("深层补水护理", text(main, R.id.tv_service_title));
		tags.getChildAt(0).performClick();
		ActServiceList list = next(main, ActServiceList.class);
		row(v(list, R.id.lv_msg), 1, 0);
		ActServiceDetail detail = next(list, ActServiceDetail.class);
		waitUntil("detail", () -> "深层补水护理".equals(text(detail, R.id.sport_title)));
	}

	@Test
	public void browsesAllTechniciansFilteredByRatingGenderAndArea() throws Exception {
		MainActivity main = tab(newCustomer("13900000002"), 2);
		waitUntil("services tab", () -> v(main, R.id.all_engineer).isShown());
		click(main, R.id.all_engineer);
		ActSelectTechnician all = next(main, ActSelectTechnician.class);
		waitUntil("518051", () -> "2".equals(text(all, R.id.tv_engineer_num)));
		((Spinner) v(all, R.id.order_num)).setSelection(4);
		waitUntil("four stars", () -> "1".equals(text(all, R.id.tv_engineer_num)));
		((Spinner) v(all, R.id.gender)).setSelection(1);
		waitUntil("men", () -> "0".equals(text(all, R.id.tv_engineer_num)) && v(all, R.id.tech_hint).isShown());
		((Spinner) v(all, R.id.gender)).setSelection(0);
		click(all, R.id.tv_sel_area);
		pickArea(1);
		waitUntil("518048", () -> "2".equals(text(all, R.id.tv_engineer_num)));
		assertEquals("深圳市福田区", text(all, R.id.tv_sel_area));
		row(v(all, R.id.gv_view), 2, 0);
		assertEquals(ActAccountInfo.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void booksAServiceWithATechnicianAndSeesItSubmitted() throws Exception {
		MainActivity main = tab(newCustomer("13900000003"), 2);
		LinearLayout tags = v(main, R.id.ll_service);
		waitUntil("categories", () -> tags.getChildCount() == 9);
		tags.getChildAt(0).performClick();
		ActServiceList list = next(main, ActServiceList.class);
		row(v(list, R.id.lv_msg), 1, 0);
		ActServiceDetail detail = next(list, ActServiceDetail.class);
		waitUntil("detail", () -> v(detail, R.id.btn_sign_up).isShown());
		click(detail, R.id.btn_sign_up);
		ActSelectTechnician choose = next(detail, ActSelectTechnician.class);
		row(v(choose, R.id.gv_view), 1, 0); // 小王, the one in 518051 doing 面部护理
		click(choose, R.id.btn_ok);
		ActPostOrder post = next(choose, ActPostOrder.class);
		// 198.00 less 10% and 5%
		waitUntil("price", () -> "169.29".equals(text(post, R.id.all_price)));
		assertEquals("198.0", text(post, R.id.tv_price));
		click(post, R.id.post_order);
		assertEquals("请选择您要预约的时间", latestToast());
		click(post, R.id.ll_time);
		android.app.Dialog time = ShadowDialog.getLatestDialog();
		android.widget.TimePicker picker = (android.widget.TimePicker) time.findViewById(R.id.timepicker);
		picker.setCurrentHour((picker.getCurrentHour() + 2) % 24);
		time.findViewById(R.id.btn_time).performClick();
		click(post, R.id.post_order);
		assertEquals("请给出详细的服务地址", latestToast());
		click(post, R.id.service_address);
		pickArea(1);
		type(post, R.id.detail_address, "1栋");
		click(post, R.id.post_order);
		ActMyOrder mine = next(post, ActMyOrder.class);
		assertEquals("预约成功，请等待美容师确认", latestToast());
		Order o = BackendStandIn.orders().get(0);
		assertEquals(0, o.status);
		assertEquals(2, o.technicianId);
		assertEquals("深圳市福田区1栋", o.customerAddr);
		assertEquals("518048", o.zipcode);
		assertEquals("13900000003", o.customerMobile);
		row(orderTab(mine, 0), 2, 1);
	}

	/** The list of the given tab of the order screen, after tapping the tab's title. */
	static android.widget.ListView orderTab(ActMyOrder a, int tab) {
		android.support.v4.view.ViewPager pager = v(a, R.id.vp_my_order);
		((android.view.ViewGroup) ((android.view.ViewGroup) v(a, R.id.order_indictor)).getChildAt(0)).getChildAt(tab).performClick();
		advance(1000);
		for (int i = 0;; i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == tab * pager.getWidth()) {
				return ((com.handmark.pulltorefresh.library.PullToRefreshListView) page.findViewById(R.id.order_list)).getRefreshableView();
			}
		}
	}

	/** In the open area dialog: 广东, 深圳市, the given district, OK. */
	static void pickArea(int district) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((kankan.wheel.widget.WheelView) d.findViewById(R.id.id_province)).setCurrentItem(4);
		((kankan.wheel.widget.WheelView) d.findViewById(R.id.id_city)).setCurrentItem(1);
		((kankan.wheel.widget.WheelView) d.findViewById(R.id.id_district)).setCurrentItem(district);
		d.findViewById(R.id.btn_ok).performClick();
	}
}
