/*
 * Drives TiebatoolsActivity under Robolectric against local pages. startPages runs TiebaPages on a
 * free loopback port and points the JVM's HTTP proxy at it, so every fetch DrareLio makes is
 * answered there. Each look-up test fills the id and page fields, clicks a button and checks that
 * the placeholder shows. It then waits for the look-up and reads the content view.
 */
package xun.baidu.lun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import DrareLio.DrareLio;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.net.ServerSocket;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.TiebaPages;

@RunWith(RobolectricTestRunner.class)
public class TiebatoolsActivityTest {
	private static HttpServer pages;
	/**
	 * JUnit makes a new instance for each test, so each test gets its own freshly set-up activity.
	 */
	private final TiebatoolsActivity activity = Robolectric.buildActivity(TiebatoolsActivity.class).setup().get();

	@BeforeClass
	public static void startPages() throws Exception {
		pages = TiebaPages.start(0);
		// With the proxy set on the JVM, HttpURLConnection sends requests for the real hosts to
		// this server instead.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + pages.getAddress().getPort());
	}

	@AfterClass
	public static void stopPages() {
		System.clearProperty("http.proxyHost");
		pages.stop(0);
	}

	private String click(String id, String page, int button) {
		((EditText) activity.findViewById(R.id.editText_id)).setText(id);
		((EditText) activity.findViewById(R.id.editText_page)).setText(page);
		activity.findViewById(button).performClick();
		// The fetch runs off the UI thread.
		assertEquals(activity.getString(R.string.yijian), content());
		StartTiebatools.awaitLookup();
		return content();
	}

	private String content() {
		return ((TextView) activity.findViewById(R.id.TextView_content)).getText().toString();
	}

	@Test
	public void recentPostsReadEveryPage() {
		// Page 2 means two requests of ten results each, so post 【11】 comes from the second page.
		String text = click("小明同学", "2", R.id.button_reply);
		assertTrue(text, text.contains("【1】 在java吧 12-15 21:40 发表\n回复：泛型擦除\n地址:http://tieba.baidu.com/p/912?pid=112"));
		assertTrue(text, text.contains("【11】 在java吧 12-07 21:44 发表\n█主题█入门书\n地址:http://tieba.baidu.com/p/902"));
	}

	@Test
	public void barListShowsLevelAndName() {
		String text = click("小明同学", "1", R.id.button_tieba);
		assertTrue(text, text.contains("\n12级---java吧\n9级---安卓吧\n4级---杭州吧"));
	}

	@Test
	public void failedFetchKeepsContent() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// The socket closes as soon as its port is read. A proxy connection to that port is then
		// refused, and the fetch fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", "" + closed.getLocalPort());
		}
		try {
			assertEquals(activity.getString(R.string.yijian), click("小明同学", "1", R.id.button_reply));
		} finally {
			// Restores the proxy port so later tests reach the pages again.
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void otherLookupIsEmpty() throws Exception {
		// shuru 3 matches neither case.
		assertEquals("", new DrareLio().getTieba("小明同学", 1, 3));
	}

	@Test
	public void eitherFieldEmptyAsksForBoth() {
		click("", "1", R.id.button_reply);
		assertEquals("用户名或页数不能为空！", ShadowToast.getTextOfLatestToast());
		// Clearing the toasts keeps the second check from passing on the first toast.
		ShadowToast.reset();
		click("小明同学", "", R.id.button_reply);
		assertEquals("用户名或页数不能为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pageOverTenFetchesNothing() {
		// Page 11 leaves the placeholder in place even after waiting, and a toast gives the limit.
		assertEquals(activity.getString(R.string.yijian), click("小明同学", "11", R.id.button_tieba));
		assertEquals("小于20为最佳！多了也没用！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstBackPressShowsImageBeforeText() {
		activity.onBackPressed();
		assertEquals("  再按一次返回键退出应用!   ", ShadowToast.getTextOfLatestToast());
		ViewGroup view = (ViewGroup) ShadowToast.getLatestToast().getView();
		// The image is expected at child 0 and the message text at child 1 of the toast's view.
		assertTrue(view.getChildAt(0) instanceof ImageView);
		assertEquals("  再按一次返回键退出应用!   ", ((TextView) view.getChildAt(1)).getText().toString());
	}
}
