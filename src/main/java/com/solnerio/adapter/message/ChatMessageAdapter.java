/*
 * Binds chat messages to rows of one layout that holds both a left and a right side, each with a
 * text, image, voice and goods part; getView shows one side and one part and hides the rest. The
 * side comes from whether the chat user sent the message, and the part comes from partOf on its
 * type. Images load through FrescoManager. Voice rows start an AudioUrlLoader thread, while
 * getAudioFile and updateAudioViewHolder make a voice file local and tappable. Goods cards come
 * from productCache or an HTTP request. One AudioPlayer serves every row, so starting a voice
 * stops the one already playing.
 */
package com.solnerio.adapter.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meilele.core.utils.HashUtils;
import com.meilele.core.vo.MllChatMessage;
import com.meilele.core.vo.MllChatProductMessage;
import com.solnerio.R;
import com.solnerio.constants.WebUrls;
import com.solnerio.contentprovider.mllcollect.CollectManager;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A room's messages, oldest first: the user's own on the right, others' on the left, each shown as
 * text (types 0 and 6), image (1), voice (2) or goods card (5, the body is the goods id).
 */
public class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Column indexes into PARTS and holder.parts, in the order text, image, voice, goods; partOf
	 * maps message types onto them.
	 */
	static final int TEXT = 0, IMAGE = 1, VOICE = 2, GOODS = 3;
	/**
	 * Index 0 is the left side (messages from others), index 1 the right side (the user's own),
	 * matching the side value computed in getView.
	 */
	private static final int[] SIDES = { R.id.rl_left, R.id.rl_right };
	/**
	 * One row per side, with columns in the TEXT, IMAGE, VOICE, GOODS order, so PARTS[side][part]
	 * names the view to show.
	 */
	private static final int[][] PARTS = {
			{ R.id.ll_msg_text_left, R.id.ll_chat_image_left, R.id.ll_msg_text_voice_left, R.id.ll_share_layout_left },
			{ R.id.ll_msg_text_right, R.id.ll_chat_image_right, R.id.ll_msg_voice_right, R.id.ll_share_layout_right } };

	final Context context;
	final Activity activity;
	AnimationDrawable playingDrawable;
	AnimationDrawable currentVoiceDrawable;
	/**
	 * Shared by all rows, so there is only one MediaPlayer for the whole list.
	 */
	final AudioPlayer audioPlayer = new AudioPlayer();
	final MediaMessageHandler handler = new MediaMessageHandler(this);
	final CollectManager collectManager = new CollectManager();
	/**
	 * Keyed by goods id, which is the body of a goods message; getView only sends a request when
	 * the id is missing here.
	 */
	final Map<String, MllChatProductMessage> productCache = new HashMap<>();
	private List<MllChatMessage> messages = new ArrayList<>();

	public ChatMessageAdapter(Activity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
	}

	@SuppressWarnings("unchecked")
	public void setMessages(List<MllChatMessage> messages) {
		// Sorts the caller's own list in place and keeps that same list rather than a copy.
		Collections.sort(messages, new MessageTimeComparator(this));
		this.messages = messages;
		notifyDataSetChanged();
	}

	/** The part of a row a message type is shown in. */
	static int partOf(int type) {
		// Type 6 and any type not listed fall to TEXT; for example type 5 gives GOODS (3) and type
		// 4 gives TEXT (0).
		switch (type) {
		case 1:
			return IMAGE;
		case 2:
			return VOICE;
		case 5:
			return GOODS;
		default:
			return TEXT;
		}
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		// A recycled row carries its MessageViewHolder in its tag, so the finds in the holder
		// constructor run only once per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_frame_item_left, parent, false);
			holder = new MessageViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		MllChatMessage message = messages.get(position);
		// Side is 1 only when a chat user is set and sent the message; with no chat user every
		// message is drawn on the left (0).
		int side = UILApplication.chatUser != null
				&& UILApplication.chatUser.getUsername().equals(message.getFrom()) ? 1 : 0;
		int part = partOf(message.getType());
		holder.timeView.setText(DateFormat.format("MM-dd HH:mm", message.getSentDate()));
		// Both sides are set on every bind because a recycled row may last have shown the other
		// side.
		holder.sides[side].setVisibility(View.VISIBLE);
		holder.sides[1 - side].setVisibility(View.GONE);
		// Every part of the chosen side is set, so only one stays visible; for example an own
		// image (side 1, part 1) shows ll_chat_image_right and hides the other three.
		for (int i = 0; i < PARTS[side].length; i++) {
			holder.parts[side][i].setVisibility(i == part ? View.VISIBLE : View.GONE);
		}
		String body = message.getBody();
		switch (part) {
		case TEXT:
			holder.texts[side].setText(body);
			break;
		case IMAGE:
			// A body starting with "http" is loaded as a remote URL; anything else is treated as a
			// local file path.
			FrescoManager.setImageUri(holder.images[side],
					body.startsWith("http") ? Uri.parse(body) : Uri.fromFile(new File(body)));
			// Received images get ImageClickListener and own images get ImagePreviewClickListener.
			holder.images[side].setOnClickListener(side == 0 ? new ImageClickListener(this, message)
					: new ImagePreviewClickListener(this, message));
			break;
		case VOICE:
			// A new thread is started on every bind of a voice row, including each time a recycled
			// row is rebound.
			new Thread(new AudioUrlLoader(this, body, holder)).start();
			break;
		case GOODS:
			// Listeners are replaced on each bind so that a recycled row never acts on a previous
			// goods id.
			holder.parts[side][GOODS].setOnClickListener(side == 0 ? new GoodsLinkClickListener(this, body)
					: new GoodsUrlClickListener(this, body));
			holder.collects[side].setOnClickListener(new CollectGoodsClickListener(this, body));
			// Cleared first so a recycled row does not show the previous goods name while this one
			// loads.
			holder.shareTexts[side].setText("");
			MllChatProductMessage product = productCache.get(body);
			if (product == null) {
				// The goods id is appended to goodsDetailMoreUrl; the last argument is 2 for a
				// received card and 3 for an own card.
				HttpUtils.get(WebUrls.goodsDetailMoreUrl + body,
						new ProductInfoLoader(new ProductInfoCallback(this, body, holder, side == 0 ? 2 : 3)));
			} else if (side == 0) {
				updateLinkProductViewHolder(holder, product);
			} else {
				updateUrlProductViewHolder(holder, product);
			}
			break;
		}
		return convertView;
	}

	/** A received goods card gets its name and picture. */
	void updateLinkProductViewHolder(MessageViewHolder holder, MllChatProductMessage message) {
		// Index 0 is the left, received card; updateUrlProductViewHolder fills index 1.
		holder.shareTexts[0].setText(message.getGoodsName());
		FrescoManager.setImageUri(holder.shareImages[0], message.getUrl());
	}

	/** One of the user's own goods cards gets its name and picture. */
	void updateUrlProductViewHolder(MessageViewHolder holder, MllChatProductMessage message) {
		holder.shareTexts[1].setText(message.getGoodsName());
		FrescoManager.setImageUri(holder.shareImages[1], message.getUrl());
	}

	/** The voice is playable once its file is local: a tap on either side plays it. */
	void updateAudioViewHolder(String path, MessageViewHolder holder) {
		// Both sides get a listener whichever side is visible; the left uses AudioClickListener,
		// the right AudioPlayClickListener.
		holder.voiceLayouts[0].setOnClickListener(new AudioClickListener(this, holder, path));
		holder.voiceLayouts[1].setOnClickListener(new AudioPlayClickListener(this, holder, path));
	}

	/**
	 * A local voice file as it is; a remote one is downloaded once into the directory, named by the
	 * hash of its url. Null when it can't be had.
	 */
	Uri getAudioFile(String path, File directory) {
		// A path not starting with "http" is local; if that file does not exist the result is
		// null.
		if (!path.startsWith("http")) {
			File file = new File(path);
			return file.exists() ? Uri.fromFile(file) : null;
		}
		// The name is HashUtils.hash of the URL, so the same URL always maps to the same file and
		// a file that already exists is not downloaded again.
		File file = new File(directory, HashUtils.hash(path));
		if (!file.exists()) {
			directory.mkdirs();
			try (InputStream in = new URL(path).openStream(); FileOutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				// Copies in 8 KB chunks until read returns -1 at end of stream.
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
			} catch (Exception e) {
				// The partial file is deleted, so a later call downloads it again instead of
				// finding a truncated file.
				file.delete();
				return null;
			}
		}
		return Uri.fromFile(file);
	}

	/**
	 * Each array is indexed by side (0 left, 1 right); parts is indexed by side and then by the
	 * TEXT to GOODS column.
	 */
	public static class MessageViewHolder {
		final TextView timeView;
		final View[] sides = new View[2];
		final View[][] parts = new View[2][4];
		final TextView[] texts = new TextView[2];
		final SimpleDraweeView[] images = new SimpleDraweeView[2];
		final SimpleDraweeView[] shareImages = new SimpleDraweeView[2];
		final TextView[] shareTexts = new TextView[2];
		final View[] collects = new View[2];
		final View[] voiceLayouts = new View[2];
		/** The voice icons of the left and the right side; the unread dot of a received voice. */
		final View voiceView, audioView, unreadView;

		MessageViewHolder(View view) {
			timeView = (TextView) view.findViewById(R.id.tv_time);
			for (int side = 0; side < 2; side++) {
				sides[side] = view.findViewById(SIDES[side]);
				for (int i = 0; i < 4; i++) {
					parts[side][i] = view.findViewById(PARTS[side][i]);
				}
			}
			texts[0] = (TextView) view.findViewById(R.id.chat_msg_text_left);
			texts[1] = (TextView) view.findViewById(R.id.chat_msg_text_right);
			images[0] = (SimpleDraweeView) view.findViewById(R.id.iv_chat_image_left);
			images[1] = (SimpleDraweeView) view.findViewById(R.id.iv_chat_image_right);
			shareImages[0] = (SimpleDraweeView) view.findViewById(R.id.iv_share_left);
			shareImages[1] = (SimpleDraweeView) view.findViewById(R.id.iv_share_right);
			shareTexts[0] = (TextView) view.findViewById(R.id.chat_msg_share_text_left);
			shareTexts[1] = (TextView) view.findViewById(R.id.chat_msg_share_text_right);
			collects[0] = view.findViewById(R.id.btn_collect_left);
			collects[1] = view.findViewById(R.id.btn_collect_right);
			voiceLayouts[0] = view.findViewById(R.id.rl_msg_text_voice_left);
			voiceLayouts[1] = view.findViewById(R.id.rl_msg_voice_right);
			voiceView = view.findViewById(R.id.iv_voice_left);
			audioView = view.findViewById(R.id.iv_voice_right);
			unreadView = view.findViewById(R.id.chat_msg_text_voice_unread_left);
		}
	}

	/** Plays one voice file at a time; the row's animation runs until it ends or is stopped. */
	static class AudioPlayer implements MediaPlayer.OnCompletionListener {
		/**
		 * Null whenever nothing is loaded; set back to null by stop.
		 */
		private MediaPlayer player;
		private AnimationDrawable drawable;

		boolean isPlaying() {
			return player != null && player.isPlaying();
		}

		void playAudio(String path, Context context, AnimationDrawable drawable) {
			// Stops the previous playback and resets its animation before the new drawable takes
			// over.
			stop(this.drawable);
			this.drawable = drawable;
			// MediaPlayer.create returns null when the file cannot be opened; in that case the new
			// row's animation is stopped and nothing plays.
			player = MediaPlayer.create(context, Uri.fromFile(new File(path)));
			if (player == null) {
				drawable.stop();
				return;
			}
			// On completion the animation of this playback is stopped through onCompletion.
			player.setOnCompletionListener(this);
			player.start();
		}

		void stop(AnimationDrawable drawable) {
			if (player != null) {
				player.release();
				player = null;
			}
			if (drawable != null) {
				drawable.stop();
				// Frame 0 returns the voice icon to its resting image.
				drawable.selectDrawable(0);
			}
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			stop(drawable);
		}
	}
}
