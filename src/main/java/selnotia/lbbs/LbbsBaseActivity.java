/*
 * Base activity for the bbs screens. It adds a short custom toast pinned to the top of the screen
 * and an adapter that gives the share layout a post's id and title.
 */
package selnotia.lbbs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import selnotia.basic.SelnotiaBaseActivity;
import selnotia.cs.CsPost;
import selnotia.cs.PortalInfo;
import selnotia.tourism.R;
import selnotia.widget.CSShareLayout;

public class LbbsBaseActivity extends SelnotiaBaseActivity{
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
 
    @Override
    public void onPause(){
	super.onPause();
    }
    
    public void showCustomToast(String toastString){
            LayoutInflater m_inflater = getLayoutInflater();
            View m_custom_toast = m_inflater.inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.custom_toast_ll));
            
            TextView m_txt = (TextView)m_custom_toast.findViewById(R.id.custom_toast_tv);
            // A null toastString shows as the text "null" because of the string concatenation.
            m_txt.setText(""+toastString);
                
            Toast m_toast = new Toast(this);
            m_toast.setGravity(Gravity.TOP, 0, 0);
            m_toast.setDuration(Toast.LENGTH_SHORT);
            m_toast.setView(m_custom_toast);
            m_toast.show();
    }
    
    
    /**
     * Reads postId and postTitle from the post activity each time share info is requested, so it
     * reflects their values at that moment.
     */
    static public class PortalInfoProvider implements CSShareLayout.ShareSource{
    	BbsPost activity = null;
    	public PortalInfoProvider(BbsPost activity){
    		this.activity = activity;
    	}
		@Override
		public PortalInfo getPortalInfo() {
			return CsPost.createInfo(activity.postId, activity.postTitle);			
		}
    	
    }

}
