/*
 * Base for the clickable portal link types. A no-argument instance serves as a prototype
 * registered by type name, and createForView produces an instance bound to the text view, parsed
 * info and character range of one link.
 */
package selnotia.cs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import selnotia.widget.CommTextView;

public abstract class CsPage {
	protected static String commTag="COMM_CS";
	
	protected TextView view=null;
	protected int start=-1;
	protected int end=-1;
	protected PortalInfo info=null;
	protected boolean directVisit=false;
		
	public abstract CsPage createForView(TextView _view,PortalInfo _info,int _start,int _end);
	
	public abstract void onClick(View widget);
	
	public abstract Intent buildIntent();

	public abstract String getPageTypeName();
	
	public CsPage(){
		view=null;
		info=null;
		start=0;
		end=0;
	}

	public CsPage(TextView _view,PortalInfo _info,int _start,int _end) {
		super();
		view=_view;
		info=_info;
		start=_start;
		end=_end;
		
		// directVisit is read once here and is true only when the view is a CommTextView reporting
		// direct visit.
		if(view!=null && view instanceof CommTextView)
		if( ((CommTextView)view).getDirectVisitCS() ){
			directVisit=true;
		}
	}

}
