/*
 * Toggles voice playback for one chat row, keeping the adapter's shared currentVoiceDrawable
 * pointed at the row that animated last so the previous row's animation is stopped first. A click
 * while the player is busy stops it; otherwise it starts this row's animation, hides the unread
 * marker and plays the clip.
 */
package com.solnerio.adapter.message;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;

import com.solnerio.adapter.message.ChatMessageAdapter.MessageViewHolder;

class AudioClickListener implements View.OnClickListener {

	final ChatMessageAdapter owner;
	final MessageViewHolder holder;
	final String audioUrl;
	
	
	AudioClickListener(ChatMessageAdapter owner,MessageViewHolder holder,String audioUrl) {
		this.owner=owner;
		this.holder=holder;
		this.audioUrl=audioUrl;
	}


	@Override
	public void onClick(View v) {
		if (owner.currentVoiceDrawable != null) {
			owner.currentVoiceDrawable.stop();
		}
		// The view's background must be an AnimationDrawable or this cast throws.
		owner.currentVoiceDrawable = (AnimationDrawable) holder.voiceView.getBackground();
		// isPlaying is the player's global state, so a click on any row while audio plays stops
		// playback instead of switching to this row.
		if (owner.audioPlayer.isPlaying()) {
			if (owner.currentVoiceDrawable.isRunning()) {
				owner.currentVoiceDrawable.stop();
			}
			owner.audioPlayer.stop(owner.currentVoiceDrawable);
			// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < 16) {
				holder.voiceView.setBackgroundDrawable(owner.currentVoiceDrawable);
			} else {
				holder.voiceView.setBackground(owner.currentVoiceDrawable);
			}

		} else {
			owner.currentVoiceDrawable.start();
			holder.unreadView.setVisibility(View.GONE);
			owner.audioPlayer.playAudio(audioUrl, owner.context, owner.currentVoiceDrawable);
		}
		
	}

}
