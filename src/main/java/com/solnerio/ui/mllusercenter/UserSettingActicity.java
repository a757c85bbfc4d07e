/*
 * Profile settings screen that shows the stored user's avatar, nickname, sex and account name and
 * opens editors for them. Nickname and sex edits return through onActivityResult, which updates
 * the labels and the chat service profile and sends a refresh broadcast. Avatar changes go camera
 * or gallery, then a square crop into a fixed external file, then processAvatar, which scales
 * three sizes for a background loader; the server reply lands in onSuccess, which saves the new
 * avatar name and deletes the temporary images.
 */
package com.solnerio.ui.mllusercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meilele.core.ChatManager;
import com.meilele.core.exception.CheckLoginException;
import com.meilele.core.vo.MllChatService;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllusercenter.module.MessageImgBean;
import com.solnerio.contentprovider.mllusercinter.UserCenterClient;
import com.solnerio.database.LocalDatabase;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.BMapUtil;
import com.solnerio.sdk.utils.FileUtil;
import com.solnerio.sdk.utils.IOUtils;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.WebActivity;
import com.solnerio.utils.BitmapScaler;
import com.solnerio.utils.ByteEncoder;
import com.solnerio.utils.CacheFileUtils;
import com.solnerio.utils.Logger;
import com.solnerio.utils.TitleBar;
import com.solnerio.views.ActionSheet;
import com.solnerio.views.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class UserSettingActicity extends AuthorityActivity implements View.OnClickListener {
	
	private TitleBar titleBar;
	private SimpleDraweeView avatarView;
	private TextView nicknameView;
	private TextView sexView;
	private TextView accountNameView;
	private RelativeLayout headPortraitLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout twoDimensionCodeLayout;
	/**
	 * Request codes for the editor screens; onActivityResult matches them by the literals 1 and 2.
	 */
	private static final int REQUEST_NICKNAME = 1;
	private static final int REQUEST_SEX = 2;
	
	/*** 使用照相机拍照获取图片 */
	private static final int REQUEST_CAMERA = 3;
	/*** 获取本地图库照片 */
	private static final int REQUEST_PICK = 4;
	/**
	 * Request code for the crop activity; ImageSourceListener starts the camera and gallery with
	 * the literals 3 and 4, matching the two codes above.
	 */
	private static final int REQUEST_CROP = 5;
	private static final String TEMP_AVATAR_URI = "file:///sdcard/mllhed.jpg";
	/**
	 * Fallback source for processAvatar, decoded only when it is passed a null uri.
	 */
	private Uri tempAvatarUri;
	/**
	 * Package-visible so UploadImgHandler can pass them to the uploadImg request; they are read
	 * when that handler runs.
	 */
	String uploadArg1, uploadArg2, uploadArg3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initViews creates titleBar and finds the views that initTitle,
		// initListeners and initParams use, so running it later would dereference nulls.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_setting);
		initViews();
		initTitle();
		initListeners();
		initParams();
	}

	private void initTitle() {
		// Left button gets no icon and no listener; the right button gets no drawable and a
		// PortraitClickListener, whose onClick does nothing.
		titleBar.setTitle(getResources().getString(R.string.setting))
		.setLeftButton((Integer) null, null)
		.setRightButton((Drawable) null, new PortraitClickListener(this));
	}

	@Override
	protected void initViews() {
		super.initViews();
		View baseTitleView = findViewById(R.id.title_view);
		baseTitleView.setBackgroundColor(getResources().getColor(R.color.white));
		titleBar = new TitleBar(this, baseTitleView);
		avatarView = (SimpleDraweeView) findViewById(R.id.head_portrait);
		nicknameView = (TextView) findViewById(R.id.nickname);
		sexView = (TextView) findViewById(R.id.sex);
		accountNameView = (TextView) findViewById(R.id.account_name);
		headPortraitLayout = (RelativeLayout) findViewById(R.id.head_portrait_view);
		nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_view);
		sexLayout = (RelativeLayout) findViewById(R.id.sex_view);
		twoDimensionCodeLayout = (RelativeLayout) findViewById(R.id.my_two_dimension_code_view);
		// The shipping address row is wired here, the other rows in initListeners; all go to this
		// activity's onClick.
		findViewById(R.id.my_shipping_address).setOnClickListener(this);
	}

	@Override
	protected void initParams() {
		super.initParams();
		client = new UserCenterClient(UserSettingActicity.this);
		SecurityCodeBean userBean = LocalDatabase.getInstance().getUser();
		if (userBean != null) {
			nicknameView.setText(userBean.alias);
			accountNameView.setText(userBean.userName);
			// A missing sex is shown as 0; a non-numeric value would make parseInt throw.
			if (userBean.sex == null) {
				setSexLabel(0);
			} else {
				setSexLabel(Integer.parseInt(userBean.sex));
			}
		}
		tempAvatarUri = Uri.parse("file:///sdcard/mllhed.jpg");
		// The stored avatar is a name relative to the image host; the full URL is rebuilt here,
		// and onSuccess strips the same prefix before saving.
		if (userBean != null && userBean.avatar != null && !"".equals(userBean.avatar)) {
			GenericDraweeHierarchy hierarchy = FrescoManager.getRoundGenericDraweeHierarchy(this, R.drawable.small_square_default);
			avatarView.setHierarchy(hierarchy);
			FrescoManager.setImageUri(avatarView, "http://image.homestore.example/zximages/"+userBean.avatar);
		}
	}
	
	private void setSexLabel(int sex) {
		// Maps 0, 1 and 2 to their string resources; any other value leaves the label as it was.
		switch(sex) {
		case 0:
			sexView.setText(R.string.sex_type_zero);
			break;
		case 1:
			sexView.setText(R.string.sex_type_one);
			break;
		case 2:
			sexView.setText(R.string.sex_type_two);
			break;
		}		
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		headPortraitLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		twoDimensionCodeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) { 
		case R.id.head_portrait_view:
			// Each profile-editing row re-reads the local user; when it is null the screen shows
			// the re-login toast and closes instead of opening an editor.
			SecurityCodeBean userBean = LocalDatabase.getInstance().getUser();
			if (userBean == null) {
				Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
				this.finish();
			} else {
				setTheme(R.style.ActionSheetStyleIOS7_ChangeHead);
				ActionSheet dialog = new ActionSheet(UserSettingActicity.this);
				dialog.setCancelText("取消");
				dialog.setOtherItems("拍照", "从相册选图片");
				// ImageSourceListener dismisses the sheet and launches the camera or gallery for
				// request 3 or 4.
				dialog.setOnItemClickListener(new ImageSourceListener(this, dialog));
				dialog.setCanceledOnTouchOutside(true);
				dialog.showSheet();
			}
			break;
		case R.id.nickname_view:
			SecurityCodeBean userBean1 = LocalDatabase.getInstance().getUser();
			if (userBean1 == null) {
				Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
				this.finish();
			} else {
				intent = new Intent(UserSettingActicity.this, UserSettingItemActivity.class);
				intent.putExtra("name", nicknameView.getText().toString());
				startActivityForResult(intent, REQUEST_NICKNAME);
			}
			break;
		case R.id.sex_view:
			SecurityCodeBean userBean2 = LocalDatabase.getInstance().getUser();
			if (userBean2 == null) {
				Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
				this.finish();
			} else {
				intent = new Intent(UserSettingActicity.this, SetSexActivity.class);
				// The stored sex string, possibly null, and the displayed alias go to
				// SetSexActivity.
				intent.putExtra("sex", LocalDatabase.getInstance().getUser().sex);
				intent.putExtra("alias", nicknameView.getText().toString());
				startActivityForResult(intent, REQUEST_SEX);
			}
			break;
		case R.id.my_two_dimension_code_view:
			startActivity(new Intent(this, MyTwoCreateActivity.class));
			break;
		case R.id.my_shipping_address:
			Intent intent1 = new Intent(mContext, WebActivity.class);
			intent1.putExtra("urlKey", "http://m.homestore.example/user/?act=address_list");
			startActivity(intent1);
			break;
		default:
			break;
		}
	}

	/*** 获取图片 */
	private Bitmap decodeUri(Uri uri) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// ARGB_4444 takes 2 bytes per pixel instead of 4, so a 1000 by 1000 image needs about
			// 2 MB rather than 4 MB.
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			// Returns null when the uri cannot be opened, since the exception is caught, or when
			// the stream does not decode.
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	private void updateChatService(MllChatService user) {
        try {
            // A CheckLoginException only produces a toast; the chat user fields set by the caller
            // stay changed.
            ChatManager.getInstance().setService(user);  //在后台修改聊天客服用户信息
        } catch (CheckLoginException e) {
            Toast.makeText(this, "您已掉线，请重新登陆！", Toast.LENGTH_SHORT).show();
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is the cancel result, so cancelled editors, camera, gallery and crop all leave the
		// screen unchanged.
		if (resultCode == 0)   // 取消返回
			return;
		switch (requestCode) {
		case 1: // 昵称
			if (LocalDatabase.getInstance().getUser() == null) {
				Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
				this.finish();
			} else {
				// UserSettingItemActivity returns the new name under username with result -1; an
				// empty name is skipped, but a null extra passes this check.
				String nickName = data.getStringExtra("username");
				if(!"".equals(nickName)){
					nicknameView.setText(nickName);
					if (UILApplication.chatUser != null) {
						UILApplication.chatUser.setNickname(nickName);
						updateChatService(UILApplication.chatUser);
					}
					sendBroadcast(new Intent("com.solnerio.zxcom.mll.ui.mllusercenter.fragment.refresh"));
				}
			}
			break;
		case 2: // 性别
			if (LocalDatabase.getInstance().getUser() == null) {
				Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
				this.finish();
			} else {
				String sex = data.getStringExtra("sex");
				// Example: sex 2 sets the sex_type_two label and the second chat value; anything
				// other than 1 or 2 keeps the default chat value.
				setSexLabel(Integer.parseInt(sex));
				if (UILApplication.chatUser != null) {
                    String chatSex = "保密";
                    int sexInt = Integer.parseInt(sex);
                    if(sexInt == 1) {
                        chatSex = "男";
                    }else if(sexInt == 2) {
                        chatSex = "女";
                    }
                    UILApplication.chatUser.setSex(chatSex);
                    updateChatService(UILApplication.chatUser);
                }
                sendBroadcast(new Intent("com.solnerio.zxcom.mll.ui.mllusercenter.fragment.refresh"));
			}
			break;
		case REQUEST_CAMERA:
			if (BMapUtil.hasSdcard()) {
				File  PHOTO_FILE_PATH = new File(Environment.getExternalStorageDirectory(), "mll/image/headimg.jpg");
				// Crops the capture to a 1:1 square of 160 by 160 pixels; with return-data false
				// the result goes to headimg.jpg, which the REQUEST_CROP case reads.
				Intent intent2 = new Intent("com.android.camera.action.CROP");
				intent2.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "mll/image/capture.jpg")), "image/*");
				// 设置裁剪
				intent2.putExtra("crop", "true");
				// aspectX , aspectY :宽高的比例
				intent2.putExtra("aspectX", 1);
				intent2.putExtra("aspectY", 1);
				// outputX , outputY : 裁剪图片宽高
				intent2.putExtra("outputX", 160);
				intent2.putExtra("outputY", 160);
				intent2.putExtra("scale", true);
				intent2.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(PHOTO_FILE_PATH));
				intent2.putExtra("return-data", false);
				// CompressFormat.JPEG.toString() is the enum name JPEG, the same value the gallery
				// branch passes as a literal.
				intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent2.putExtra("noFaceDetection", true); // no face detection
				startActivityForResult(intent2, REQUEST_CROP);
			} else {
				Toast.makeText(this, R.string.nosdcartosavePic, Toast.LENGTH_LONG).show();
			}
			break;
		case REQUEST_PICK:
			if (BMapUtil.hasSdcard()) {
				File PHOTO_FILE_PATH = new File(Environment.getExternalStorageDirectory(), "mll/image/headimg.jpg");
				Intent intent2 = new Intent("com.android.camera.action.CROP");
				// Same crop settings as the camera case, except the source is the picked image's
				// uri and the scale extra is not set.
				intent2.setDataAndType(data.getData(), "image/*");
				// 设置裁剪
				intent2.putExtra("crop", "true");
				// aspectX , aspectY :宽高的比例
				intent2.putExtra("aspectX", 1);
				intent2.putExtra("aspectY", 1);
				// outputX , outputY : 裁剪图片宽高
				intent2.putExtra("outputX", 160);
				intent2.putExtra("outputY", 160);
				intent2.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(PHOTO_FILE_PATH));
				intent2.putExtra("return-data", false);
				intent2.putExtra("outputFormat", "JPEG");
				intent2.putExtra("noFaceDetection", true); // no face detection
				startActivityForResult(intent2, REQUEST_CROP);
			} else {
				Toast.makeText(this, R.string.nosdcartosavePic, Toast.LENGTH_LONG).show();
			}
			break;
		case REQUEST_CROP:
			// The returned data is only checked for null; the avatar is always read from the fixed
			// crop output file.
			if (data != null) {
				File PHOTO_FILE_PATH = new File(Environment.getExternalStorageDirectory(), "mll/image/headimg.jpg");
	            processAvatar(Uri.fromFile(PHOTO_FILE_PATH));
			}
			break;
		}
	}

	private void processAvatar(Uri uri) {
		FileUtil fu = new FileUtil();
		Bitmap avatar = null;
		if (uri == null) {
			// A null uri falls back to tempAvatarUri; onActivityResult passes a file uri, so it
			// takes the else branch.
			if (tempAvatarUri != null)
				avatar = decodeUri(tempAvatarUri);
		} else {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_4444;
				avatar = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		if (avatar == null) {
			Toast.makeText(this, "设置头像失败，请重新选择照片.", Toast.LENGTH_LONG).show();
		} else {
			Bitmap avatar_temp;
			// The square crop is done once and each size is scaled from it, giving 160, 56 and 36
			// pixel versions.
			avatar_temp = BitmapScaler.cropSquare(avatar);
			Bitmap avatar160 = BitmapScaler.scale(avatar_temp, 160);
			Bitmap avatar56 = BitmapScaler.scale(avatar_temp, 56);
			Bitmap avatar36 = BitmapScaler.scale(avatar_temp, 36);
			
			// The 36 pixel version becomes the chat profile avatar right away, before any upload
			// result.
			setAvatarBase64(avatar36);
			
			// onSuccess later deletes files with these three names under mll/image.
			File headimg160 = fu.writeSDFromInput(this, "mllheadimg160.png", avatar160);
			File headimg56 = fu.writeSDFromInput(this, "mllheadimg56.png", avatar56);
			File headimg36 = fu.writeSDFromInput(this, "mllheadimg36.png", avatar36);
			
			// The loading dialog stays up while UserSettingFileLoader runs on its own thread with
			// the three files.
			LoadingDialog.showLoading(this, "上传中...", false);

			new Thread(new UserSettingFileLoader(UserSettingActicity.this, headimg160, headimg56, headimg36)).start();
		}
	}
	
	private void setAvatarBase64(Bitmap bitmap) {
		String avatarBase64 = IOUtils.bitmapToBase64(bitmap);
		if (UILApplication.chatUser != null) {
            UILApplication.chatUser.setAvatar(avatarBase64);    //在后台修改聊天客服用户信息
            updateChatService(UILApplication.chatUser);
        }
	}
	
	/**
	 * Reads the whole file into memory in 4 KB chunks and encodes the bytes with ByteEncoder; on
	 * IOException the encoder receives null.
	 */
	String readFileBase64(File headImg) {
		byte[] bytes = null;
		try {
			FileInputStream is = new FileInputStream(headImg.getPath());
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = is.read(b)) != -1) {
				os.write(b, 0, n);
			}
			bytes = os.toByteArray();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return ByteEncoder.encode(bytes);
	}


	/**
	 * Created during construction, so the handler binds to the looper of the thread that
	 * constructs the activity; its messages trigger the uploadImg request.
	 */
	final Handler uploadHandler = new UploadImgHandler(this);

	@Override
	public void onSuccess(ResponseBean responseBean) {
		super.onSuccess(responseBean);
		// Only replies tagged uploadImg are handled here; the base class's onSuccess has already
		// run for every reply.
		if (TextUtils.equals(responseBean.flagId, "uploadImg")) {
			System.out.println(responseBean.data);
			MessageImgBean msgImgBean = (MessageImgBean) responseBean.data;
			if (msgImgBean.error.equals("0")) {
				Toast.makeText(this, msgImgBean.message, Toast.LENGTH_LONG).show();
				GenericDraweeHierarchy hierarchy = FrescoManager.getRoundGenericDraweeHierarchy(this, R.drawable.ic_launcher);
				avatarView.setHierarchy(hierarchy);
				FrescoManager.setImageUri(avatarView, msgImgBean.avatar_url);
				SecurityCodeBean userBean = LocalDatabase.getInstance().getUser();
				// Example: the image host prefix plus a.jpg is saved as a.jpg, matching how
				// initParams rebuilds the URL; replaceAll reads the prefix as a regex.
				String avatar = msgImgBean.avatar_url.replaceAll("http://image.homestore.example/zximages/", "");
				userBean.avatar = avatar;
				int result = LocalDatabase.getInstance().replaceUser(userBean);
				Logger.logVerbose("数据库更新成功", "更新条数" + result);
				sendBroadcast(new Intent("com.solnerio.zxcom.mll.ui.mllusercenter.fragment.refresh"));
				//删除缓存
				File tempHeadImg = new File(Environment.getExternalStorageDirectory(), "mll/image/headimg.jpg");
				// Removes the crop output, the camera capture and the three scaled images now that
				// the server has the avatar.
				CacheFileUtils.delete(tempHeadImg);
				File tempImg = new File(Environment.getExternalStorageDirectory(), "mll/image/capture.jpg");
				CacheFileUtils.delete(tempImg);
				File tempImg160 = new File(Environment.getExternalStorageDirectory(), "mll/image/mllheadimg160.png");
				CacheFileUtils.delete(tempImg160);
				File tempImg56 = new File(Environment.getExternalStorageDirectory(), "mll/image/mllheadimg56.png");
				CacheFileUtils.delete(tempImg56);
				File tempImg36 = new File(Environment.getExternalStorageDirectory(), "mll/image/mllheadimg36.png");
				CacheFileUtils.delete(tempImg36);
			} else {
				Toast.makeText(this, "上传失败.", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onError(ResponseBean response) {
		super.onError(response);
		Toast.makeText(this, "上传失败,请重试.", Toast.LENGTH_LONG).show();
	}

	/**
	 * Package-visible so UploadImgHandler can call registerFull; it stays null until initParams
	 * runs.
	 */
	UserCenterClient client;
}
