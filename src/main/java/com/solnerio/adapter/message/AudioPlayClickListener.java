/*
 * Toggles audio playback for a chat row's audioView, sharing the adapter's playingDrawable with
 * other rows so the previously animating row is stopped first. When the player is busy the click
 * ends playback with this drawable; otherwise it starts the animation and plays the clip at
 * audioUrl.
 */
package com.solnerio.adapter.message;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.solnerio.adapter.message.ChatMessageAdapter.MessageViewHolder;

class AudioPlayClickListener implements View.OnClickListener {

	final ChatMessageAdapter owner;
	final MessageViewHolder holder;
	final String audioUrl;
	
	
	AudioPlayClickListener(ChatMessageAdapter owner,MessageViewHolder holder,String audioUrl) {
		this.owner=owner;
		this.holder=holder;
		this.audioUrl=audioUrl;
	}


	@Override
	public void onClick(View v) {
		if (owner.playingDrawable != null) {
			owner.playingDrawable.stop();
		}
		// The cast throws if the background is not an AnimationDrawable.
		owner.playingDrawable = (AnimationDrawable) holder.audioView.getBackground();
		if (owner.audioPlayer.isPlaying()) {
			if (owner.playingDrawable.isRunning()) {
				owner.playingDrawable.stop();
			}
			owner.playingDrawable.start();
			owner.audioPlayer.stop(owner.playingDrawable);
		} else {
			owner.playingDrawable.start();
			owner.audioPlayer.playAudio(audioUrl, owner.context, owner.playingDrawable);
		}
		
	}

	}
