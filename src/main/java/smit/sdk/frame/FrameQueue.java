/*
 * Serialises incoming chunks into ContentFilter. Chunks and their devices are kept in two parallel
 * lists, and only the head is fed. Each read-finished callback removes the head and feeds the
 * next, so the head stays listed while ContentFilter processes it.
 */
package smit.sdk.frame;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

public class FrameQueue {
    private ArrayList<BluetoothDevice> devices;
    private ArrayList<byte[]> frames;
    private ContentFilter contentFilter;
    private ContentFilter.OnReadFinishedListener readCallback = new ContentFilter.OnReadFinishedListener() {
        @Override
        public void onReadFinished() {
            if(frames.size()==0){
                return;
            }
            removeAt(0);
            if(frames.size()==0){
                return;
            }
            // ContentFilter can call back from inside feed, so the queue may drain through nested
            // calls.
            contentFilter.feed(frames.get(0), devices.get(0));
        }
    };

    public FrameQueue(ContentFilter bridge){
        contentFilter = bridge;
        frames = new ArrayList<>();
        devices = new ArrayList<>();
        // Replaces any read listener set earlier, because the setter is static.
        ContentFilter.setReadListener(readCallback);
    }

    public void enqueue(byte[] frame, BluetoothDevice device){
        // Feeds only when the queue was empty; otherwise the running callback chain will reach
        // this chunk.
        if(frames.size()==0){
            frames.add(frame);
            devices.add(device);
            contentFilter.feed(frames.get(0), devices.get(0));
        }else{
            frames.add(frame);
            devices.add(device);
        }
    }

    private void removeAt(int idx){
        frames.remove(idx);
        devices.remove(idx);
    }
}
