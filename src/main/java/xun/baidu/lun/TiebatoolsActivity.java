/*
 * Collects a user name and a page count from two text fields. On either button click it checks
 * them and hands them, with a mode number, to a DrareLio query that runs off the main thread. The
 * reply button passes mode 1 and the tieba button mode 2, both with GBK encoding. The result
 * string is shown as HTML in the content view, and a null result, including one left by a caught
 * exception, shows a failure toast instead. Back presses use a stored timestamp so that only a
 * second press within 2000 ms exits the process.
 */
package xun.baidu.lun;

import DrareLio.DrareLio;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Screen that reads a user name and a page count, runs DrareLio and shows its HTML result.
 */
public class TiebatoolsActivity extends Activity {
	private EditText editText_id;
	private EditText editText_page;
    private TextView TextView_content;
    private Button button_reply;
    private Button button_tieba;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press show the hint.
     */
    private long currentBackPressedTime = 0; 
    //两次点击间隔不能少于2000ms 
    private static final int BACK_PRESSED_INTERVAL = 2000;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // These lookups only work after setContentView, because the views come from the inflated
        // main layout.
        editText_id=this.findViewById(R.id.editText_id);
        editText_page=this.findViewById(R.id.editText_page);
        TextView_content=this.findViewById(R.id.TextView_content);
        button_reply=this.findViewById(R.id.button_reply);
        button_tieba=this.findViewById(R.id.button_tieba);           

        button_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                start(1,"GBK");
               }
        });
        button_tieba.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                start(2,"GBK");
               }
        });
    }

	/**
	 * shuru is passed unchanged as the third argument of getTieba, and encode picks the charset
	 * used to URL-encode the user name.
	 */
	protected void start(int shuru , String encode) {
		if( editText_id.getText().length() == 0 || editText_page.getText().length() == 0 ) {
	        	Toast toast = Toast.makeText(
	        			getApplicationContext(),
	        			"用户名或页数不能为空！", Toast.LENGTH_SHORT); 
	        	toast.show();
		}else{
    	    String page_str=editText_page.getText().toString().trim();   
    	    // The page count gates the request: 12 only shows a toast and queries nothing, while
    	    // 10 goes on to the query.
    	    int page=Integer.parseInt(page_str);
            if (page > 10){
	        	Toast toast = Toast.makeText(
	        			getApplicationContext(),
	        			"小于20为最佳！多了也没用！", Toast.LENGTH_SHORT); 
	        	toast.show();
            
			}else{
	        	Toast toast = Toast.makeText(
	        			getApplicationContext(),
	        			"请稍等……", Toast.LENGTH_SHORT); 
	        	toast.show();
	        	
	            String id=editText_id.getText().toString().trim();
	            // id, page and shuru are never reassigned, so the anonymous task can read them
	            // from its worker thread.
	            new AsyncTask<Void, Void, String>() {
	            @Override
	            protected String doInBackground(Void... params) {
	            DrareLio tiebamsg = new DrareLio();
	            // Stays null if getTieba throws, and onPostExecute treats null as failure.
	            String xinxi = null;
				try {
					//因为用到中文用户名 所以将其按 encode 指定的编码转码
					xinxi = tiebamsg.getTieba(URLEncoder.encode(id,encode),page,shuru);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
	            return xinxi;
	            }
	            @Override
	            protected void onPostExecute(String xinxi) {
		                       // onPostExecute runs on the UI thread, so the TextView can be
		                       // updated here.
		                       if (xinxi != null) {
		                           TextView_content.setText(Html.fromHtml(xinxi));  
		                       } else {
		                           Toast.makeText(getApplicationContext(), "查询失败！", Toast.LENGTH_SHORT).show();
		                       }
	            }
	            }.execute();
			}
        	}
           }

	@Override 
	public void onBackPressed() {  
	    // For example, a press at t=5000 after one at 4000 gives a gap of 1000, which is not above
	    // 2000, so the app exits; at t=7000 the gap is 3000, so the hint shows again and the
	    // timestamp resets.
	    if(System.currentTimeMillis()-currentBackPressedTime > BACK_PRESSED_INTERVAL) { 
	        currentBackPressedTime = System.currentTimeMillis();  
	       	        
	        Toast toast = Toast.makeText(getApplicationContext(),
	        		"  再按一次返回键退出应用!   " , Toast.LENGTH_LONG); 
	        toast.setGravity(Gravity.CENTER, 0, 0); 
            LinearLayout toastView = (LinearLayout) toast.getView(); 
            ImageView exitImage = new ImageView(getApplicationContext()); 
            exitImage.setImageResource(R.drawable.exit); 
            // Index 0 puts the exit image before the toast's own text.
            toastView.addView(exitImage, 0);
            toast.show();
	    } else { 
	        System.exit(0);  
	    }
	} 
}
