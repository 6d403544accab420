/*
 * Replaces Toast.makeText in Robolectric tests. ShadowToast still builds the toast and keeps its
 * text. The platform's transient_notification layout is then inflated, its message TextView gets
 * the same text, and it becomes the toast's view, so getView() never gives null here.
 */
package xun.baidu.lun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host-side stand-in: gives each toast the platform's own view (transient_notification), which
 * Robolectric's ShadowToast leaves out. Registered in robolectric.properties.
 */
@Implements(Toast.class)
public class ShadowTransientToast extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		View view = LayoutInflater.from(context).inflate(com.android.internal.R.layout.transient_notification, null);
		((TextView) view.findViewById(android.R.id.message)).setText(text);
		toast.setView(view);
		return toast;
	}
}
