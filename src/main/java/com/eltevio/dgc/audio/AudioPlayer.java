package com.eltevio.dgc.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

public class AudioPlayer {

	public MediaPlayer player = null;
	private Context context;
	
	public AudioPlayer(Context context){
		this.context = context;
	}
	
	/**
	 * A new MediaPlayer is made on every call, and prepare() blocks until the source is ready. Any
	 * failure shows a toast and releases the player.
	 */
	public void play(String path){

		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
        try{
	        player.setDataSource(path);
	        player.prepare();
	        player.start();
        }catch(Exception ex){
        	Toast.makeText(context, "播放失败:"+ex.getMessage(), Toast.LENGTH_SHORT).show();
        	Log.e("播放失败","播放失败");
        	player.release();
        	player = null;
        }
		
	}

}
