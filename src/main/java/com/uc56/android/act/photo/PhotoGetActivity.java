/*
 * A dialog-only screen that gets a photo from the gallery or the camera and has it cropped square
 * to the configured maximum width. It then saves the photo as a JPEG in the image cache folder,
 * broadcasts the saved path under "bitmap" with ACTION_GET_PHOTO, and closes. The dialog's first
 * button starts a pick-and-crop; the second starts a camera capture, which onActivityResult
 * follows with a crop of the same file. imageUri and picturePath are shared state: the capture and
 * the camera crop write to imageUri, while each newFile() call overwrites picturePath. Any non-OK
 * result closes the screen.
 */
package com.uc56.android.act.photo;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import com.zalvebex.customer.android.R;
import com.jalviren.androidutils.UIHandler;
import com.uc56.android.act.BaseActivity;
import com.uc56.android.act.common.KancartReceiverManager;
import com.uc56.android.context.ContextProperties;
import com.uc56.android.views.CustomerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

/** 图片获取 界面 **/
public class PhotoGetActivity extends BaseActivity {
	public static final int REQUEST_CODE_PHOTO_CAPTURE = 1010;
	public static final int REQUEST_CODE_PHOTO_PICK = 1011;

	/**
	 * The two crop codes end both button flows, and their branches archive and then broadcast.
	 */
	public static final int REQUEST_CODE_PHOTO_PICK_WITH_CROP = 1012;
	public static final int REQUEST_CODE_PHOTO_CAPTURE_WITH_CROP = 1013;

	CustomerDialog dialog;

	/**
	 * Every newFile() call sets this, including the one made by imageUri's initializer. It
	 * therefore holds the newest generated name, not necessarily the capture file's.
	 */
	String picturePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_get);
		
		loadData();
	}

	@Override
	protected void initView() {

	}

	private void loadData() {
		dialog = new CustomerDialog(this, true);
		dialog.setContent("上传照片", "选择本地图片", "拍照", "取消")
			.setCustomerDialogListener(dialogListener).show();
		
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// Finishing waits the anim_dialog value plus 100 ms; a value of 300 gives 400 ms.
				UIHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, getResources().getInteger(R.integer.anim_dialog) + 100);
			}
		});
	}

	private CustomerDialog.ThreeBtnsDialogListener dialogListener = new CustomerDialog.ThreeBtnsDialogListener() {
		
		public void onThirdClick() {
			dialog.dismiss();
			closeScreen();
		}
		
		public void onSecondClick() {
			
			//直接从摄像头获取数据
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full image to imageUri, the file named when the activity was
			// built, instead of returning it in the result Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, REQUEST_CODE_PHOTO_CAPTURE);
			
		}
		
		public void onFirstClick() {
			cutPhotoFromDCIM();
		}
	};

	/** 退出当前界面 **/
	public void closeScreen() {
		dialog.dismiss();
		UIHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, getResources().getInteger(R.integer.anim_dialog) + 100);
	}

	/**
	 * Built during construction, before onCreate, and reused as the camera output and both crop
	 * outputs.
	 */
	Uri imageUri = Uri.fromFile(newFile());

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Switches on resultCode first, so any non-OK result, such as a cancelled camera or crop,
		// closes the screen whatever the request was.
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == REQUEST_CODE_PHOTO_CAPTURE) { // 相机拍摄
				cutPhotoFromCapture();
			} else if (requestCode == REQUEST_CODE_PHOTO_PICK) { // 选择相册
				
				//图片的绝对路径获取
				Uri selectedImage = intent.getData();
				// A plain pick only stores the path read from the media DATA column; no crop,
				// archive or broadcast follows in this branch.
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(selectedImage,
						filePathColumns, null, null, null);
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				picturePath = c.getString(columnIndex);
				c.close();
				
			} else if (requestCode == REQUEST_CODE_PHOTO_PICK_WITH_CROP) { // 裁剪相册
				// The cropped bitmap comes from the "data" extra. If that extra is absent,
				// archivePhoto writes nothing and the last generated picturePath is broadcast.
				Bitmap bitmap = intent.getParcelableExtra("data");
				archivePhoto(bitmap);
				broadcastPhotoPath(picturePath);
			} else if (requestCode == REQUEST_CODE_PHOTO_CAPTURE_WITH_CROP) { // 裁剪相机
				// The camera crop was asked with return-data false, so the cropped image is read
				// back from imageUri.
				Bitmap bitmap = decodeUriAsBitmap(imageUri);
				archivePhoto(bitmap);
				broadcastPhotoPath(picturePath);
			}
			break;
		default:
			closeScreen();
			break;
		}
	}

	private File newFile() {
		// The hour is 24-hour (kk) and names have second resolution: 3:15:00 PM gives a name
		// ending _151500.jpg. The files hold JPEG bytes (archivePhoto).
		String photoName = DateFormat.format("yyyyMMdd_kkmmss",
				Calendar.getInstance(Locale.CHINA)) + ".jpg";
		// Each call overwrites picturePath, which broadcastPhotoPath later sends.
		picturePath = getSDImageCachePath() + photoName;
		return new File(picturePath);
	}

	private void archivePhoto(Bitmap bitmap) {
		// A null bitmap writes nothing and leaves picturePath unchanged.
		if (bitmap != null) {
			File mPhotoFile = newFile();
			
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(mPhotoFile);
				// The bytes are JPEG at quality 100, as the name from newFile() says.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (fOut != null) {
					try {
						// Flushed and closed in finally, so the stream is released even when
						// compress throws.
						fOut.flush();
						fOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/** 通过广播发送图片的绝对路径 **/
	private void broadcastPhotoPath(String picturePath) {

		Intent bitmapData = new Intent();
		bitmapData.putExtra("bitmap", picturePath);

		KancartReceiverManager.sendBroadcast(context,
				KancartReceiverManager.Action.ACTION_GET_PHOTO, bitmapData);

		// Every broadcast ends by closing the screen.
		closeScreen();

	}

	/**
	 * 裁剪从相机获图片
	 */
	private void cutPhotoFromCapture() {
		Intent cutIntent = new Intent("com.android.camera.action.CROP");
		cutIntent.setDataAndType(imageUri, "image/*");

		cutIntent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		cutIntent.putExtra("aspectX", 1);
		cutIntent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		cutIntent.putExtra("outputX", ContextProperties.getConfig().imageMaxWidth);
		cutIntent.putExtra("outputY", ContextProperties.getConfig().imageMaxWidth);
		cutIntent.putExtra("scale", true);
		cutIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		cutIntent.putExtra("return-data", false);
		// The crop is asked for PNG output; archivePhoto later decodes it and writes a separate
		// JPEG file.
		cutIntent.putExtra("outputFormat",
				Bitmap.CompressFormat.PNG.toString());
		cutIntent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(cutIntent, REQUEST_CODE_PHOTO_CAPTURE_WITH_CROP);
	}

	/**
	 * 裁剪从文件夹选择的图片
	 */
	private void cutPhotoFromDCIM() {
		// Pick and crop are made in one request, and the result handler takes the cropped bitmap
		// from the returned Intent's "data" extra.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", ContextProperties.getConfig().imageMaxWidth); // 输出图片大小
		intent.putExtra("outputY", ContextProperties.getConfig().imageMaxWidth);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.PNG.toString());

		intent.putExtra("scaleUpIfNeeded", true); // 去黑边

		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, REQUEST_CODE_PHOTO_PICK_WITH_CROP);
	}

	/**
	 * 通过Uri获取图片
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		// Returns null when the Uri cannot be opened, while an IOException on close still returns
		// the decoded bitmap.
		Bitmap bitmap = null;
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
