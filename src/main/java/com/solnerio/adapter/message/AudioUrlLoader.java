/*
 * Resolves a voice message's audio file inside the app's ACache/audio directory through the
 * adapter and, on success, posts a what 1 message to the adapter's handler carrying the local path
 * and the row holder.
 */
package com.solnerio.adapter.message;

import android.net.Uri;
import android.os.Message;

import com.solnerio.adapter.message.ChatMessageAdapter.MessageViewHolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class AudioUrlLoader implements Runnable {

	final ChatMessageAdapter owner;
	final String path;
	final MessageViewHolder holder;
	
	
	AudioUrlLoader(ChatMessageAdapter owner,String path,MessageViewHolder holder) {
		this.owner=owner;
		this.path=path;
		this.holder=holder;
	}


	@Override
	public void run() {
		File directory = new File("/data/data/" + owner.context.getPackageName() + "/ACache/audio/");
		Uri uri = owner.getAudioFile(path, directory);
		// A null Uri posts nothing, so the row is left as it was.
		if (uri != null) {
			Message message = new Message();
			Map<String, Object> map = new HashMap<>();
			// The keys path and ViewHolder must match what MediaMessageHandler reads for what 1.
			map.put("path", uri.getPath());
			map.put("ViewHolder", holder);
			message.obj = map;
			message.what = 1;
			owner.handler.sendMessage(message);
		}
	}

}
