/*
 * Copies one option checkbox into the activity's optionChecked array; the index must lie inside
 * that array or the handler throws.
 */
package selnotia.lbbs;

import android.widget.CompoundButton;

class LbbsEditOptionCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final LbbsEditActivity activity;
    
    final int index;
    LbbsEditOptionCheckListener(LbbsEditActivity activity, int index)
    {
        this.activity = activity;
        this.index = index;
    }
    
    public void onCheckedChanged(CompoundButton buttonView, 
        boolean isChecked)
    {          
        activity.optionChecked[index] = isChecked;         
    }
}
