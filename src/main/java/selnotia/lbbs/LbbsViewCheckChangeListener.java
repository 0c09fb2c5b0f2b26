/*
 * Copies one checkbox on the view screen into optionChecked at a fixed index, which must lie
 * inside that array.
 */
package selnotia.lbbs;

import android.widget.CompoundButton;

class LbbsViewCheckChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final LbbsViewActivity activity;
    final int index;
    
    LbbsViewCheckChangeListener(LbbsViewActivity activity, int index)
    {
        this.activity = activity;
        this.index = index;
    }
    
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {          
        activity.optionChecked[index] = isChecked;         
    }
}
