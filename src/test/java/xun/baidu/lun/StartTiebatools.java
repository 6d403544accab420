/*
 * Runs the activity once as a command-line driver. The id, page and button system properties fill
 * both fields and pick the action. After a click it waits for the look-up before printing the
 * latest toast's text, its first child's class and the content view.
 */
package xun.baidu.lun;

import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.util.concurrent.CompletableFuture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: opens TiebatoolsActivity, types -Did and -Dpage, presses -Dbutton (reply, tieba or
 * back) and prints the latest toast, the first view in it, and the content text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTiebatools {
	@Test
	public void start() {
		TiebatoolsActivity activity = Robolectric.buildActivity(TiebatoolsActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.editText_id)).setText(System.getProperty("id", ""));
		((EditText) activity.findViewById(R.id.editText_page)).setText(System.getProperty("page", ""));
		// Any value other than back or tieba presses the reply button.
		String button = System.getProperty("button", "reply");
		if (button.equals("back")) {
			activity.onBackPressed();
		} else {
			activity.findViewById(button.equals("tieba") ? R.id.button_tieba : R.id.button_reply).performClick();
			awaitLookup();
		}
		// Both paths expect a toast to have been shown, with a ViewGroup as its view.
		ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + " [" + toast.getChildAt(0).getClass().getSimpleName() + " first]");
		System.out.println(((TextView) activity.findViewById(R.id.TextView_content)).getText());
	}

	/** Lets a clicked look-up finish. */
	static void awaitLookup() {
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this empty task ends only after
		// any task queued earlier, such as a look-up's background work. Idling the main looper
		// then runs what that work posted back.
		CompletableFuture.runAsync(() -> {}, AsyncTask.SERIAL_EXECUTOR).join();
		ShadowLooper.idleMainLooper();
	}
}
