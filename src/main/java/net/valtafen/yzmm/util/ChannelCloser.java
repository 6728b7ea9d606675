/*
 * Thread that, once started, disconnects and then destroys one media channel; with a null channel
 * or channel id 0 it ends without doing anything.
 */
package net.valtafen.yzmm.util;

import com.wellelix.yst.process.ProcessMediaChannel;

/**
 * 在后台线程断开并销毁视频通道，关闭页面时不阻塞
 */
public class ChannelCloser extends Thread {
	private ProcessMediaChannel channel;
	private int channelId;

	public ChannelCloser(ProcessMediaChannel channel, int channelId) {
		this.channel = channel;
		this.channelId = channelId;
	}

	@Override
	public void run() {
		if (channel == null || channelId == 0) {
			return;
		}
		channel.disconnectMediaChannel(channelId);
		channel.distoryMediaChannel(channelId);
	}
}
