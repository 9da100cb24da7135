package com.zbar.lib;

import java.io.File;

public class ZbarManager {
    public native String decodeCrop(byte[] imagedata, int width, int height, int x, int y, int cwidth, int cheight);

    public native String decodeRaw(byte[] imagedata, int width, int height);

    /**
     * A null path loads ZBarDecoder by library name. Returns false when the file at path is
     * missing or an Exception or UnsatisfiedLinkError is thrown while loading.
     */
    public boolean load(String path){
        boolean ret = true;
        try{
            if (path == null){
                System.loadLibrary("ZBarDecoder");
            }else{
                File f = new File(path);
                if (f.exists()){
                    System.load(path);
                }else{
                    ret = false;
                }
            }
        } catch (Exception | UnsatisfiedLinkError e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }
    
    /**
     * Loads from one fixed absolute path and returns false when the library cannot be loaded.
     */
    public boolean load(){
        boolean ret = true;
        try{
        	System.load("/data/data/com.dralero.smartposservice/lib/libZBarDecoder.so");
        } catch (Exception | UnsatisfiedLinkError e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }
}
