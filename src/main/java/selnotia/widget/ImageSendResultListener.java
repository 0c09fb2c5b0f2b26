/*
 * After an image upload, appends a space-padded image tag for the returned URL to the record's
 * text and refreshes its input view through the shared ImageHelperHolder. Failures are only
 * logged.
 */
package selnotia.widget;

import selnotia.cs.ImageHelper;
import selnotia.cs.ImageHelperHolder;
import selnotia.util.Logger;

class ImageSendResultListener implements ImageUploadWidget.ImageUploadListener{

    ImageSendResultListener(AudioTextRecord i){
        owner = i;
    }

    AudioTextRecord owner = null;

    @Override
    public void onUploadLogged(boolean flag, String info, String image_url){

        if ( flag ){
            String img_tag = " " + ImageHelper.buildImageTag(image_url) + " ";

            owner.appendText(img_tag);

            ImageHelperHolder.instance.refresh(owner.inputView);
        }else{
            Logger.log(AudioTextRecord.TAG, "send img failed:" + info);
        }

    }

}
