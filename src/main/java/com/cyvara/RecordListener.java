/*
 * Default record listener that only logs the record and upload outcomes.
 */
package com.cyvara;

import selnotia.fromzjtxpost.AudioRecordLayout;

class RecordListener implements AudioRecordLayout.RecordListener {
	
	private final AudioRecordLayout layout;
	
	RecordListener(AudioRecordLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onRecordStart(){
	}
	
	@Override
	public boolean onRecordCompleted(boolean bFlag,String msg,long len, String filePath){
        selnotia.util.Logger.log(AudioRecordLayout.TAG, "bFlag:" + bFlag + " msg:"+msg+" len:"+len+" path:"+filePath);

        // Returns the negation of the success flag, so a failed recording yields true and a
        // successful one false.
        return !bFlag;
    }	

	@Override
	public void onUploadCompleted(boolean bFlag,String msg,String audio_id,long len){
        selnotia.util.Logger.log(AudioRecordLayout.TAG, "bFlag:" + bFlag + " msg:" + msg + " audio_id:" + audio_id);

	}
}
