/*
 * Probes a connection: every 5 seconds it sends one urgent byte on the channel it shares with the
 * client. It exits when the channel is closed or disconnected, when a send fails, or when stop()
 * is called. On exit it closes the channel and reports onDisconnect(true) to the listener.
 */
package com.alnevio.correspondence.client;

import com.alnevio.correspondence.interfaces.OnDisConnectionListener;
import com.alnevio.correspondence.utils.LogUtil;

import java.io.IOException;
import java.nio.channels.SocketChannel;

/**
 * 发送心跳线程
 */
public class HeartbeatTask implements Runnable {
    private OnDisConnectionListener listener;
    private boolean running = true;
    private SocketChannel channel;
 
 	public HeartbeatTask(OnDisConnectionListener l){
	 this.listener = l;
 	}
    
    public void stop() {
	running = false;
    }
    
    public void setChannel(SocketChannel channel){
        this.channel = channel;
    }
    
    /**
     * 写入心跳包
     */
    public boolean sendHeartbeat() {
	try {
	    if(null != channel){
		    // sendUrgentData throws IOException on a broken connection; that becomes false and
		    // ends the run loop.
		    channel.socket().sendUrgentData(255); // 发送1个字节的紧急数据
	    }
	    // A null channel also returns true, so nothing is sent and this is not reported as a
	    // failure.
	    return true;
	} catch (IOException e) {
	    e.printStackTrace();
	    return false;
	}catch(Exception e){
	    e.printStackTrace();
	    return false;
	}
    }

    @Override
    public void run() {
    	// This resets the flag, so a stop() that lands before the loop starts has no effect.
    	running = true;
    	try {
    		while (running) {
                try {
                	// The sleep comes first, so the first probe goes out 5 s after start. An
                	// interrupt only cuts the wait short; the checks below still decide whether to
                	// exit.
                	Thread.sleep(5000);
                } catch (InterruptedException e) {
                	// ignore
                }
                // The conditions short-circuit in order, so the probe is sent only while the
                // channel still reports that it is connected and open.
                if(!channel.isConnected() || !channel.isOpen() || !channel.socket().isConnected() || !sendHeartbeat()){
                	break;
                }
            } 
    	}catch( Exception e ) {
    		LogUtil.log("心跳结束Err" + e.toString(), e);
        }finally {
           if (null != channel) {
           	try {
					// Closing here also leaves the channel unusable for the reader and the sender.
					channel.close();
				} catch (IOException e) {}
           }
        }
        LogUtil.log("心跳线程结束");
        if(null!=listener){
        	listener.onDisconnect(true);
        }
    }
}
