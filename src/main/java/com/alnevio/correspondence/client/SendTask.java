/*
 * Writes one package to a channel through the inherited write(), using a buffer the caller
 * supplies, and reports the result to an optional listener.
 */
package com.alnevio.correspondence.client;

import com.alnevio.correspondence.client.type.ErrCode;
import com.alnevio.correspondence.interfaces.OnSendMsgResultListener;
import com.alnevio.correspondence.utils.LogUtil;

import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class SendTask extends AbstractSendTask {
	private ByteBuffer buffer;
	public SendTask(byte[] bytes,SocketChannel channel,ByteBuffer buffer,ZXIN.Package data,OnSendMsgResultListener li) {
		super(bytes,channel, data,li);
		this.buffer = buffer;
	}

	@Override
	public void run() {
		LogUtil.log("发送" + packet.command + "数据中..");
		// write returns null on success and an error text otherwise. On success the listener gets
		// the current time in milliseconds; on failure it gets that text with ErrCode.SEND_FAILED.
		String err = write(buffer, packet);
		if (null == err) {
			long time = System.currentTimeMillis();
			LogUtil.log("发送" + packet.command + "数据成功!!!"+time);
			if(listener!=null){
				listener.onSucceed(time);
			}
		}else{
			LogUtil.log(err);
			if(listener!=null){
				listener.onFailed(err, ErrCode.SEND_FAILED);
			}
		}
	}

}
