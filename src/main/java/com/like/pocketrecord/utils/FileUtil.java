/*
 * Resolves and creates folders under the app's external storage directory and offers small file
 * helpers. getAppPath creates the base folder, and the other path getters each create a fixed
 * subfolder inside it. Every path getter returns an empty string when external storage is not
 * mounted, so callers must check for it. The SD read and write helpers work on files placed
 * directly in that base folder.
 */
package com.like.pocketrecord.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static String getAppPath(){
        String path = "";
        if (! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        } else {
            File sdDir=Environment.getExternalStorageDirectory();
            File file = new File(sdDir.getAbsolutePath()+"/loanmarket");
            if (!file.exists()){
                // The result of mkdir is ignored, so the path is returned even if the folder could
                // not be created.
                file.mkdir();
            }
            path = file.getAbsolutePath();
        }
        return path;
    }

    public static String getHTPath(){
        String path = "";
        // The mount check is repeated here because getAppPath returns an empty string when storage
        // is unmounted. Without it, the subfolder would be built from that empty base.
        if (! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        } else {
        	File htPath = new File(getAppPath()+"/"+"合同");
			if (!htPath.exists()) {
				htPath.mkdir();
			}
			path = htPath.getAbsolutePath();
        }
        return path;
    }

    public static String getPagePath(){
        String path = "";
        if (! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        } else {
        	File page = new File(getAppPath()+"/"+"page");
        	if (!page.exists()) {
        		page.mkdir();
			}
			path = page.getAbsolutePath();
        }
        return path;
    }

    public static String getAudioPath(){
        String path = "";
        if (! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        } else {
        	File audioPath = new File(getAppPath()+"/"+"audio");
			if (!audioPath.exists()) {
				audioPath.mkdir();
			}
			path = audioPath.getAbsolutePath();
        }
        return path;
    }

    public static String getTmpPath(){
        String path = "";
        if (! Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
        } else {
        	File tmpPath = new File(getAppPath()+"/"+"temp");
			if (!tmpPath.exists()) {
				tmpPath.mkdir();
			}
			path = tmpPath.getAbsolutePath();
        }
        return path;
    }

    public static long getFileSize(File file)    {
        long size = 0;
        // The size is the recursive sum of the lengths of the files inside. For example, a folder
        // holding a 100-byte file and a subfolder with a 50-byte file gives 150.
        File flist[] = file.listFiles();
        // listFiles() returns null for non-directories and unreadable paths
        if (flist == null) {
            // A plain file passed in yields 0, not its own length.
            return size;
        }
        for (int i = 0; i < flist.length; i++)    {
           if (flist[i].isDirectory())    {
              size = size + getFileSize(flist[i]);
           }else{
                size = size + flist[i].length();
           }
        }
        return size;
    }

    // 复制文件
    public static void copy(File in, File out) throws IOException {
        try (InputStream is = new FileInputStream(in);
             OutputStream os = new FileOutputStream(out)) {

            byte[] buffer = new byte[1024];
            while (true) {
                int readCount = is.read(buffer);
                // read returns -1 at end of stream, which ends the loop. A partial chunk writes
                // only readCount bytes.
                if (readCount <= 0 ) {
                    break;
                }
                os.write(buffer, 0, readCount);
            }
        }
    }

    public static void bufferWriteToSD(String filename,String info){
    	String appPath = FileUtil.getAppPath();
    	// Nothing is written when storage is unmounted. IOExceptions are printed, not rethrown.
    	if (StringUtil.isNotEmpty(appPath)) {
    		try{
                File file = new File(appPath, filename);
                // 覆盖方式写入
                BufferedWriter bw = new BufferedWriter(new FileWriter(file,false));
                bw.write(info);
                bw.flush();
                bw.close();
            }catch(IOException e){
                e.printStackTrace();
            }
		}
    }

    public static String bufferReadFromSD(String filename){
        String rsf = "";
        File file = new File(FileUtil.getAppPath(),filename);
        if (file.exists()){
            try{
                BufferedReader br = new BufferedReader(new FileReader(file));
                StringBuffer strb = new StringBuffer();
                String str = "";
                // readLine strips line breaks, so the lines are joined without separators; the
                // lines "a" and "b" come back as "ab".
                while((str = br.readLine()) != null){
                    strb.append(str);
                }
                br.close();
                rsf = strb.toString();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        // An empty string is returned when the file is missing or reading fails.
        return rsf;
    }
}
