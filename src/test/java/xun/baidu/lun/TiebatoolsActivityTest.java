package xun.baidu.lun;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TiebatoolsActivityTest {
	private TiebatoolsActivity activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(TiebatoolsActivity.class).setup().get();
	}

	private void type(String id, String page) {
		((EditText) activity.findViewById(R.id.editText_id)).setText(id);
		((EditText) activity.findViewById(R.id.editText_page)).setText(page);
	}

	private String content() {
		return ((TextView) activity.findViewById(R.id.TextView_content)).getText().toString();
	}

	@Test
	public void eitherFieldEmptyAsksForBoth() {
		type("", "1");
		activity.findViewById(R.id.button_reply).performClick();
		assertEquals("用户名或页数不能为空！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		type("小明", "");
		activity.findViewById(R.id.button_reply).performClick();
		assertEquals("用户名或页数不能为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pageOverTenFetchesNothing() {
		String before = content();
		assertEquals(activity.getString(R.string.yijian), before);
		type("小明", "11");
		activity.findViewById(R.id.button_tieba).performClick();
		assertEquals("小于20为最佳！多了也没用！", ShadowToast.getTextOfLatestToast());
		assertEquals(before, content());
	}
}
