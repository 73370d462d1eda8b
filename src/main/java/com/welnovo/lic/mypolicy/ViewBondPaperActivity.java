/*
 * Shows a policy's bond-paper image and lets the user replace or remove it. onCreate reads
 * policy_no, policy_bond, id and pos from the launching intent; if policy_bond is longer than five
 * characters, it loads that image with Glide and hides the upload button. The browse button opens
 * a dialog to capture a photo, pick an image or remove the current one. onActivityResult shows the
 * chosen image, stores its file path in encodedImage and sets canExit false, so leaving prompts
 * for upload. uploadBondPaper posts the image through ServiceCaller, and onResponse broadcasts the
 * new path and closes the screen.
 */
package com.welnovo.lic.mypolicy;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.callback.ResponseCallback;
import com.welnovo.lic.common.FileUtils;
import com.welnovo.lic.common.TouchImageView;
import com.welnovo.lic.config.ApiEndpoints;
import com.welnovo.lic.config.AppSettings;
import com.welnovo.lic.network.ServiceCaller;
import com.welnovo.lic.prefs.SharedPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewBondPaperActivity extends AppCompatActivity
		implements ResponseCallback{

	/**
	 * Asked for with request code 143. All results must be granted on return, and the handler
	 * re-checks all three before capturing.
	 */
	private static final String[] CAMERA_PERMISSIONS = {
			Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Asked for with request code 1337 before the image picker opens.
	 */
	private static final String[] STORAGE_PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	private String policyNo;
	private String policyBond;
	private String policyId;
	private Toolbar toolbar;
	private TouchImageView bondImage;
	private Bitmap uploadImage;
	/**
	 * Goes false once a new image is captured or picked but not uploaded; while false,
	 * onBackPressed shows the upload prompt instead of leaving. Every server reply and the
	 * dialog's "no" button set it back to true.
	 */
	private boolean canExit=true;
	/**
	 * The list row index from the "pos" extra, default 0. It is sent back in the list broadcast so
	 * the receiver can tell which row changed.
	 */
	private int position=0;
	/**
	 * Holds a file path for the chosen image, "NA" after a removal, or "". Checks for length
	 * greater than five treat it as "has an image", so "NA" (two characters) fails them and is
	 * sent as-is.
	 */
	private String encodedImage = "";

	/**
	 * A MediaStore entry created by captureImage before the camera starts. The camera writes the
	 * photo there, and onActivityResult reads it back.
	 */
	private Uri imageUri;
	private Button uploadButton;


	/**
	 * The picker uses request code 100; the camera uses 0.
	 */
	private final int PICK_FILE_REQUEST = 100;
	private String fileExtension;
	private String tempFileName;

	// Only builds the path of a temp file; nothing is written to it.
	private File createTempFile(InputStream inputStream, String fileExtension) {

		File file = null;
		try {
			// With extension "jpg" this gives "temp_doc_" plus the current milliseconds plus
			// ".jpg". The file goes under external storage when mounted, otherwise under the app's
			// files directory.
			tempFileName = "temp_doc_" + System.currentTimeMillis() + "." + fileExtension;

			if (Environment.MEDIA_MOUNTED.equals((Environment.getExternalStorageState()))) {
				file = new File(Environment.getExternalStorageDirectory(), tempFileName);
			} else {
				file = new File(getFilesDir(), tempFileName);
			}
		} catch (Exception e) {
		}

		return file;
	}

	/**
	 * checkSelfPermission on an Activity needs API 23. Every caller checks Build.VERSION first,
	 * and on older versions the permissions are taken as granted at install.
	 */
	@TargetApi(23)
	private boolean hasPermissions(String permission1, String permission2) {
		int res1 = checkSelfPermission(permission1);
		int res2 = checkSelfPermission(permission2);
		return (res1 == PackageManager.PERMISSION_GRANTED &&
				res2 == PackageManager.PERMISSION_GRANTED);
	}

	@TargetApi(23)
	private boolean hasPermission(String permission) {
		int res = checkSelfPermission(permission);
		return (res == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Builds a chooser for files of the given MIME type. If a vendor file-manager action resolves
	 * on the device, that action leads and the generic GET_CONTENT intent is added as an extra
	 * choice; otherwise only GET_CONTENT is offered. The result comes back with code 100.
	 */
	private void openFilePicker(String type){
		try
		{
			// Create an intent for the file chooser, and start it using startActivityForResult.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType(type);
			intent.addCategory(Intent.CATEGORY_OPENABLE);

			Intent chooseFile = new Intent("com.sec.android.app.myfiles.PICK_DATA");
			chooseFile.putExtra("CONTENT_TYPE", type);
			chooseFile.addCategory(Intent.CATEGORY_DEFAULT);

			Intent chooserIntent;
			if (getPackageManager().resolveActivity(chooseFile, 0) != null) {

				chooserIntent = Intent.createChooser(chooseFile, "Open file");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { intent });
			} else {

				chooserIntent = Intent.createChooser(intent, "Open file");
			}

			try {

				startActivityForResult(chooserIntent, PICK_FILE_REQUEST);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getApplicationContext(),
						"No suitable File Manager was found.", Toast.LENGTH_SHORT)
						.show();
			}

		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void showImageSourceDialog() {
		final CharSequence[] itemsWithDelete = {
				getResources().getString(R.string.capture_photo),
				getResources().getString(R.string.browse_photo),
				getResources().getString(R.string.remove_photo)
		};

		final CharSequence[] itemsWithOutDelete = {
				getResources().getString(R.string.capture_photo),
				getResources().getString(R.string.browse_photo)
		};

		CharSequence[] newItem = null;
		// The third "remove" entry is offered only when a new image path is held or the policy
		// already has a bond name longer than five characters. The item indices below match the
		// array order.
		if(encodedImage!=null&&encodedImage.length()>5){
			newItem = itemsWithDelete;
		}else if(policyBond!=null&&policyBond.length()>5){
			newItem = itemsWithDelete;
		}else {
			newItem = itemsWithOutDelete;
		}
		AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(this);
		alertdialogbuilder.setTitle(getResources().getString(R.string.uploadPhoto));
		alertdialogbuilder.setItems(newItem, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (hasCameraPermission() && hasStoragePermissions()) {
							captureImage();
						} else {
							// Requests all three permissions at once; onRequestPermissionsResult
							// resumes the capture under code 143.
							requestPermissions(CAMERA_PERMISSIONS, 143);
						}
					} else {
						captureImage();
					}
				} else if (item == 1) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (!hasStoragePermissions()) {
							requestPermissions(STORAGE_PERMISSIONS, 1337);
						} else {
							openFilePicker("image/*");
						}
					} else {
						openFilePicker("image/*");
					}
				} else if (item == 2) {
					// Clears the shown image and uploads "NA" right away, without waiting for the
					// upload button.
					encodedImage = "NA";
					bondImage.setImageBitmap(null);
					uploadBondPaper();
				}
			}
		});

		AlertDialog alert = alertdialogbuilder.create();

		alert.show();
	}

	private void captureImage() {
		// An empty MediaStore row is inserted first so EXTRA_OUTPUT can point the camera at it and
		// the full-size photo lands at imageUri. This uses external media when mounted, otherwise
		// internal.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "New Picture");
		values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");

		if (Environment.MEDIA_MOUNTED.equals((Environment.getExternalStorageState()))) {
			imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			imageUri = getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 0);
	}

	private boolean hasCameraPermission() {
		return hasPermission(Manifest.permission.CAMERA);
	}

	private boolean hasStoragePermissions() {
		return hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	public String getRealPathFromUri(final Uri uri) {
		// Queries the DATA column and returns its value from the first row. The activity manages
		// the cursor's lifecycle through managedQuery.
		Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Decodes the file, re-encodes it as JPEG at quality 50, and returns Base64 with line breaks
	 * (DEFAULT). Returns "" when no file exists at the path or it doesn't decode.
	 */
	public String encodeImageToBase64(String image)
	{
		String encoded="";
		File currentFile = new File(image);

		Bitmap bitmap = BitmapFactory.decodeFile(currentFile.getAbsolutePath());

		if(currentFile.exists() && bitmap != null){

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The output is always JPEG whatever the source format, at half quality to shrink the
			// upload.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
			byte[] byteArrayImage = baos.toByteArray();

			encoded = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
		}

		return encoded;
	}

@Override
public void onResponse(Bundle response) {
	// Set first so the onBackPressed call below actually leaves, and so a failed reply does not
	// trap the user behind the upload prompt.
	canExit = true;

	String status = response.getString("Messages");

	String msg = response.getString("Response");

	// There are two checks. The Bundle's "Messages" value must equal TRUE_STRING, and then the
	// JSON body's "status" must as well. Success also needs a "profile_image" key in that body.
	if (status.equals(ApiEndpoints.TRUE_STRING)) {

		Log.d("DATA", msg);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(msg);

			String jsonStatus = jsonObject.get("status").toString();
			if (jsonStatus.equals(ApiEndpoints.TRUE_STRING)) {

				if(jsonObject.has("profile_image")){
					Toast.makeText(getApplicationContext(),
							"Bond Paper Uploaded Succesfully....",Toast.LENGTH_LONG).show();
					// The detail screen receives only the new path. The list receiver below also
					// gets the row position.
					Intent intent = new Intent("android.intent.action.pgbMyPolicyDetail");
					intent.putExtra("path",jsonObject.getString("profile_image"));
					getApplicationContext().sendBroadcast(intent);

					Intent intentList = new Intent("android.intent.action.pgbMyPolicy");
					intentList.putExtra("path",jsonObject.getString("profile_image"));
					intentList.putExtra("pos",position);
					getApplicationContext().sendBroadcast(intentList);
					onBackPressed();
				}else{
					Toast.makeText(getApplicationContext(),
							"Unable to upload bond paper , try again after some time.",Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(getApplicationContext(),
						"Unable to upload bond paper , try again after some time.",Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.something_wrong),Toast.LENGTH_LONG).show();
		}

	} else {
		// A failed request shows the raw "Response" text as it came back.
		Toast.makeText(getApplicationContext(),
				msg,Toast.LENGTH_LONG).show();
	}

}
	public void uploadBondPaper() {
		Map<String, String> params = new HashMap<String, String>();
		// Concatenating with "" turns a null stored id into the text "null" rather than failing.
		params.put("user_id", "" + SharedPrefs.getValue(getApplicationContext(),"user_id"));
		params.put("app_id", ""+AppSettings.appId);
		params.put("id",""+policyId);

		if(encodedImage!=null&&encodedImage.length()>5){
			// Reads and re-encodes the file at that path. If the file is missing or does not
			// decode, the field is sent as "".
			params.put("image",encodeImageToBase64(encodedImage));
		}else{
			params.put("image","NA");
		}


		// This activity is both the context and the callback, so the reply arrives in onResponse.
		ServiceCaller mServiceCaller = new ServiceCaller(this, this,
				ApiEndpoints.bondDataUrl,
				params, "tag_send_bond_data", ApiEndpoints.methodPost, ApiEndpoints.typeString);
		mServiceCaller.execute(getResources().getString(R.string.loading));
	}
	/**
	 * "Yes" leaves canExit false until the server replies. "No" sets it true before calling
	 * onBackPressed, so that call leaves instead of reopening this dialog.
	 */
	public void showExitDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.popup_decigion);
		ImageView iv_icon = (ImageView) dialog.findViewById(R.id.iv_decigion_icon);
		TextView tv_heading = (TextView) dialog.findViewById(R.id.tv_decigion_heading);
		tv_heading.setText("Upload ?");
		TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_decigion_title);
		tv_msg.setText("Do You want to upload bond Paper ?");
		Button btn_yes = (Button) dialog
				.findViewById(R.id.bt_yes);
		btn_yes.setText(getResources().getString(R.string.yes));
		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				uploadBondPaper();
			}
		});

		Button btn_no = (Button) dialog.findViewById(R.id.bt_no);
		btn_no.setText(getResources().getString(R.string.no));
		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				canExit = true;
				dialog.dismiss();
				onBackPressed();
			}
		});
		dialog.show();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent  data) {


		// Any non-OK result, for either request code, reopens the source dialog and shows the
		// upload button again.
		if (resultCode != RESULT_OK){
			showImageSourceDialog();
			uploadButton.setVisibility(View.VISIBLE);
		}else {

			Bitmap uploadBitmap = null;
			switch (requestCode) {
				case 0: //CAMERA
					canExit = false;
					try {
						// The camera case reads from imageUri, not from the result intent.
						uploadBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

						uploadImage = uploadBitmap;
						bondImage.setImageBitmap(uploadBitmap);
						encodedImage = getRealPathFromUri(imageUri);
					} catch (Exception e) {
						e.printStackTrace();
					}

					bondImage.setVisibility(View.VISIBLE);
					break;
				case PICK_FILE_REQUEST://GALLERY

					try {
						final InputStream inputStream = getContentResolver().openInputStream(data.getData());

						String pathOri = FileUtils.getPath(getApplicationContext(),data.getData());
						// Takes the text after the last '.'. For "/x/pic.png" that gives "png"; a
						// path without a '.' yields the whole path, because lastIndexOf returns
						// -1.
						fileExtension = pathOri.substring(pathOri.lastIndexOf('.') + 1);
						File file = createTempFile(inputStream,fileExtension);
						inputStream.close();
						String fPath = file.getPath();

						Log.d("fileWithExtension ", fileExtension);
						Log.d("Fpath ", fPath);

						// The path and canExit are set before the bitmap is decoded, so a failure
						// decoding it still keeps the path and the exit prompt.
						encodedImage = pathOri;
						canExit = false;

						Uri selectedImage = data.getData();
						Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);

						bondImage.setImageBitmap(bm);
					} catch (Exception e) {
						Log.e("Gallery", "Error while creating temp file", e);
					}

					bondImage.setVisibility(View.VISIBLE);
					break;

			}
		}
	}


	@Override
	public void onBackPressed() {
		// Also reached from the toolbar Up button and from onResponse.
		if (canExit)
			super.onBackPressed();
		else
			showExitDialog();

	}

	public void onClick(View v) {
		if (v.getId() == R.id.btn_upload) {
			// Uploading needs a held image path; "NA" or "" is refused here.
			if(encodedImage!=null&&encodedImage.length()>5){
				uploadBondPaper();
			}else{
				Toast.makeText(getApplicationContext(), "Please Select bond first", Toast.LENGTH_SHORT).show();
			}


		}else if (v.getId() == R.id.btn_browse) {
			showImageSourceDialog();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_policy_bond_activity);
		policyNo = getIntent().getStringExtra("policy_no");
		// The existing bond's name on the server. Its length decides whether the image is loaded
		// and whether "remove" is offered.
		policyBond = getIntent().getStringExtra("policy_bond");
		policyId = getIntent().getStringExtra("id");
		position = getIntent().getIntExtra("pos",0);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("My Bond Detail");

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bondImage = (TouchImageView)findViewById(R.id.img_bond);
		uploadButton = (Button)findViewById(R.id.btn_upload);


		if(policyBond!=null&&policyBond.length()>5){

			// Glide delivers the bitmap asynchronously, and the target puts it into the image view
			// when ready.
			SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
					bondImage.setImageBitmap(bitmap);
				}
			};
			Glide.with(this)
					.load("http://bond-images.example/"+policyBond)
					.asBitmap()
					.into(target);
			canExit = true;
			// Hidden while an existing bond is shown. A cancelled pick or capture shows it again.
			uploadButton.setVisibility(View.GONE);
		}else{
			uploadButton.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Respond to the action bar's Up/Home button
		switch (menuItem.getItemId()) {
			case android.R.id.home:
				// Up goes through onBackPressed so an unsent image still prompts. Control then
				// falls through to the superclass handler.
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(menuItem);
	}
	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
		// Every result must be granted. Each case re-checks every needed permission and asks
		// again if one is still missing.
		boolean granted = grantResults.length > 0;
		// An empty result array, as from an interrupted request, starts false and counts as
		// denied.
		for (int result : grantResults) {
			granted = granted && result == PackageManager.PERMISSION_GRANTED;
		}
		if (granted) {
			switch (requestCode) {
				case 143:
					if (hasCameraPermission() && hasStoragePermissions()) {
						captureImage();
					} else {
						requestPermissions(CAMERA_PERMISSIONS,
								143);
					}
					break;
				case 1337:
					if (hasStoragePermissions()) {
						openFilePicker("image/*");
					} else {
						requestPermissions(STORAGE_PERMISSIONS,
								1337);
					}
					break;
			}
		} else {
			// A denial is only logged: no dialog reopens and nothing is captured or picked.
			Log.e("Permission", "Denied");
		}
	}

}
