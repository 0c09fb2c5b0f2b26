/*
 * Confirm button for the unfollow dialog: calls toggleFollow on the outer click's activity with
 * the follow flag and channel record it was built with.
 */
package selnotia.lbbs;

import android.view.View;

import selnotia.pindao.PindaoChannel;

    class UnfollowConfirmClick implements View.OnClickListener {
        final FollowToggleClick followToggleClick;
        /**
         * Holds the followed state found at click time, which is true whenever this dialog was
         * shown.
         */
        final boolean confirmed;
        final PindaoChannel pch;

        UnfollowConfirmClick(FollowToggleClick followToggleClick, boolean confirmed, PindaoChannel pch) {
            this.followToggleClick = followToggleClick;
            this.confirmed = confirmed;
            this.pch = pch;
        }

        @Override
        public void onClick(View v) {
            this.followToggleClick.activity.toggleFollow(this.confirmed, this.pch);
        }
    }
