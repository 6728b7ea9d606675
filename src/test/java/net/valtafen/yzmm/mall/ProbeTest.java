package net.valtafen.yzmm.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.valtafen.yzmm.R;
import net.valtafen.yzmm.activity.mall.MallActivity;
import net.valtafen.yzmm.fee.FeeTestCase;

public class ProbeTest extends FeeTestCase {
	@Test
	public void probe() throws Exception {
		Activity mall = open(MallActivity.class, null);
		settle(2000);
		System.out.println("MALL " + texts(mall));
		ListView list = (ListView) mall.findViewById(R.id.offerListView);
		System.out.println("count " + list.getAdapter().getCount());
		click(mall, "特惠专区");
		Activity offers = child(mall);
		System.out.println("OFFERS " + texts(offers));
		click(offers, "儿童绘本套装");
		Activity detail = child(offers);
		System.out.println("DETAIL " + texts(detail));
		click(detail, "立即购买");
		System.out.println("DETAIL2 " + texts(detail) + " " + shadowOf(detail).peekNextStartedActivity());
		System.out.println(server.table("advChecks"));
	}
}
