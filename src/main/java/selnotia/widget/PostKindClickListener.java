/*
 * On click, opens LbbsMainCardListActivity from the layout's context, passing the post's kindId as
 * the kind_id extra and its kind as the kind extra.
 */
package selnotia.widget;

import android.content.Intent;
import android.view.View;

import selnotia.lbbs.LbbsMainCardListActivity;

class PostKindClickListener implements View.OnClickListener
{
    final PostPreViewLayout layout;

    PostKindClickListener(PostPreViewLayout layout)
    {
        this.layout = layout;
    }

    public void onClick(View view)
    {
        {
            Intent intent = new Intent(layout.getContext(), LbbsMainCardListActivity.class);
            // postInfo must be set before any click, since its fields are read without a null
            // check.
            intent.putExtra("kind_id", layout.postInfo.kindId);
            intent.putExtra("kind", layout.postInfo.kind);
            layout.getContext().startActivity(intent);
        }
    }
}
