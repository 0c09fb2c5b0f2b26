/*
 * Handles the join button once info is loaded. It stops the creator and existing members with a
 * notice, then requires login, then asks for confirmation before sending the join request.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.view.View;

class JoinClickListener implements View.OnClickListener {

    JoinClickListener(CircleInfoPopup i){
        owner = i;
    }

    CircleInfoPopup owner = null;

    @Override
    public void onClick(View v){

        // Acts only in state 0, so taps while info loads or while a join is in flight do nothing.
        if ( owner.state == 0  ){

            // Compares the stored udid with the creator uid from the info reply.
            if ( owner.udid.equals( owner.creatorUid )){
                new AlertDialog.Builder(owner.context)
                    .setTitle("您是“" + owner.circleName + "”的创建人，无须申请加入！")
                    .setPositiveButton("确定",null)
                    .create()
                    .show();
                return;
            }

            if ( owner.flag >= 0 ){
                new AlertDialog.Builder(owner.context)
                        .setTitle("您已经加入“"+ owner.circleName + "”，或者加入请求正在审核中")
                        .setMessage("您可以联系相关的创建人，相信可以回快审核请求的处理.")
                        .setPositiveButton("确定",null)
                        .create()
                        .show();
                return;
            }

            // Runs after the membership checks and shows its own login dialog when it fails.
            if ( owner.checkLoggedIn() == false ){
                return;
            }

            new AlertDialog.Builder(owner.context)
                    .setTitle("发送加入“" + owner.circleName + "”的验证请求")
                    .setMessage("验证请求通过后，你将能查看该通讯录所有成员的手机、QQ、邮箱等信息，并且可以灌水、查看活动公告！")
                    .setPositiveButton("确定", new JoinConfirmListener(this))
                    .setNegativeButton("取消", null)
                    .create()
                    .show();

        }
    }

}
