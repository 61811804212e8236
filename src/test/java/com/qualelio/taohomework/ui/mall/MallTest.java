/*
 * Exercises the points mall for a new user who starts with 100 points. openMall logs in, waits for
 * the score and opens the mall; openItem finds an item by name in mall.items and taps the same
 * grid position. confirmExchange runs the exchange and confirm dialogs up to the contact form.
 * score() reads the user's points on the server, so checks do not rest on the label.
 */
package com.qualelio.taohomework.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelio.taohomework.AppTestBase;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.model.Order;

import org.junit.Test;

/** The points mall (catalogue: stubs/data/mall_items.txt; a new user has 100). */
public class MallTest extends AppTestBase {

	/** Too dear an item cannot be exchanged; a goods item goes through the full contact form to success. */
	@Test
	public void exchangeThroughContactForm() {
		MallActivity mall = openMall();
		ExchangeDialog dear = openItem(mall, "点读笔");
		// This item costs more than the 100 points held, so the exchange button is disabled.
		assertFalse(dear.findViewById(R.id.exchange_btn).isEnabled());
		dear.findViewById(R.id.exchange_close_btn).performClick();

		confirmExchange(openItem(mall, "精美笔记本"));
		Dialog form = dialog();
		// A goods item's form has the address field; submitting it empty gives the missing-name
		// toast.
		assertEquals(View.VISIBLE, form.findViewById(R.id.mainaddress).getVisibility());
		click(form, R.id.submit_user_info_btn);
		assertEquals("请输入您的姓名", toast());
		((EditText) form.findViewById(R.id.order_name_ext)).setText("张三");
		((EditText) form.findViewById(R.id.order_phone_ext)).setText("13800000000");
		click(form, R.id.mainaddress);
		Dialog region = dialog();
		// The region dialog takes province, city and district in turn and closes after the third.
		for (String name : new String[] { "广东", "深圳", "南山区" }) {
			pick(region, name);
		}
		assertFalse(region.isShowing());
		assertEquals("广东深圳南山区", ((TextView) form.findViewById(R.id.city_info_ext)).getText().toString());
		((EditText) form.findViewById(R.id.order_detail_address_ext)).setText("科技路1号");
		click(form, R.id.submit_user_info_btn);
		waitFor(() -> dialog() instanceof ExchangeSuccessDialog);
		String success = text(dialog().getWindow().getDecorView());
		assertTrue(success, success.contains("您已成功兑换：精美笔记本\n奖品将在两周内寄出"));
		// The notebook costs all 100 points, so the label drops to 0.
		waitFor(() -> "0".equals(mall.scoreText.getText().toString()));

		click(dialog(), R.id.share_btn);
		// Sharing from the success dialog earns 5 points on the server.
		waitFor(() -> score() == 5);
	}

	/** An order left without its contact form is cancelled from my items, and the score comes back. */
	@Test
	public void cancelOrderFromMyItems() {
		MallActivity mall = openMall();
		confirmExchange(openItem(mall, "学霸头像框"));
		Dialog form = dialog();
		// This item has no address field; closing the form leaves the order pending, with 30
		// points already taken (100 to 70).
		assertEquals(View.GONE, form.findViewById(R.id.mainaddress).getVisibility());
		click(form, R.id.close);
		assertEquals(70, score());

		click(mall, R.id.head_right_txt);
		MyItemsActivity items = next();
		ListView list = (ListView) items.findViewById(R.id.my_item_listview);
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		// The row's text is the item name, then its pending status.
		assertEquals("学霸头像框\n待领取\n", text(row));
		row.performClick();
		MyItemDetailsActivity details = next();
		assertEquals(View.VISIBLE, details.findViewById(R.id.exchange_btn).getVisibility());
		// The header button on the details screen cancels the order; once the screen finishes, the
		// points are back to 100.
		click(details, R.id.head_right_txt);
		waitFor(details::isFinishing);
		assertEquals(100, score());
	}

	private static MallActivity openMall() {
		// Wraps login's checked exceptions so the helper needs no throws clause.
		try {
			Activity center = login(startApp(), newUser(), PWD);
			waitFor(() -> CurrentUser.getInstance().getScore() == 100);
			click(center, R.id.mall_enter_btn);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		MallActivity mall = next();
		// Waits for both the grid's adapter and the score label before items are tapped.
		waitFor(() -> mall.gridView.getAdapter() != null && "100".equals(mall.scoreText.getText().toString()));
		return mall;
	}

	private static ExchangeDialog openItem(MallActivity mall, String name) {
		GridView grid = mall.gridView;
		for (int i = 0; i < mall.items.size(); i++) {
			if (name.equals(((Order) mall.items.get(i)).getName())) {
				// Grid positions follow mall.items order; idle lets the exchange dialog appear.
				grid.performItemClick(null, i, i);
				idle();
				return (ExchangeDialog) dialog();
			}
		}
		throw new AssertionError("no " + name);
	}

	/** Exchange, confirm (its button reads 确定), and wait for the contact form. */
	private static void confirmExchange(ExchangeDialog exchange) {
		click(exchange, R.id.exchange_btn);
		assertEquals("确定", ((TextView) dialog().findViewById(R.id.confirm_view)).getText().toString());
		click(dialog(), R.id.confirm_view);
		waitFor(() -> dialog() instanceof UserInfoDialog);
		// The exchange dialog must be closed by the time the contact form shows.
		assertFalse(exchange.isShowing());
	}

	/** The current user's score on the server. */
	private static int score() {
		return score(CurrentUser.getInstance().getUserid());
	}
}
