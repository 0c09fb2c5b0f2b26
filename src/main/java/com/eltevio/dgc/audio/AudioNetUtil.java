/*
 * Renames a finished recording so its duration is in the file name, and copies a recording into
 * the audio_net directory that FileUtil.getDirPath resolves for the context. Both methods check
 * that the source file exists first, and they report failure through a null path or a false result
 * instead of throwing.
 */
package com.eltevio.dgc.audio;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.eltevio.dgc.util.FileUtil;

import java.io.File;

public class AudioNetUtil {

    public static String netDir = "audio_net";
    public static String logTag = "AudioNetUtil-TAG";
    Context context = null;
    final Handler handler = new Handler();


    public AudioNetUtil(Context context) {
        this.context = context;
    }

    /**
     * Only a path with exactly one dot is renamed: "/sd/rec.bgamr" with duration 12 becomes
     * "/sd/rec.12.bgamr". A dot in a directory name splits the path into three parts and yields
     * null, as do a null path, a negative duration, a missing file or a failed rename.
     */
    public String renameWithDuration(String file_path, long duration){

        String path = null;

        if(file_path == null || duration < 0 )
            return path;
        File recordFile = new File(file_path);
        if(recordFile.exists() ){

            String[] parts = file_path.split("\\.");

            if( parts != null && parts.length == 2 ){

                String newFileName = parts[0]+"."+duration+ AudioRecorder.EXTENSION;
                File renamedFile = new File( newFileName );
                if( recordFile.renameTo(renamedFile) )
                    path = newFileName;
            }
        }

        return path;
    }

    public boolean copyToNetDir(String file_path, String file_name){

        boolean ok = false;

        if(file_path != null){
            File recordFile = new File(file_path);
            if( recordFile.exists() && recordFile.canRead()){
                // The copy is named file_name plus AudioRecorder.EXTENSION, so callers pass a bare
                // name; ok becomes true only when FileUtil.copyFile reports success.
                if( FileUtil.copyFile(file_path, FileUtil.getDirPath(context	, netDir)+"/"+file_name+ AudioRecorder.EXTENSION)){
                ok = true;
            }

            }else{
                Log.d(logTag,"file un exist or can not read!");
            }
        }

        return ok;
    }

}
