/*
 * Lets the signed-in user view and edit profile details, change the profile photo and change the
 * password. initViews fills the fields from saved preferences and wires the buttons. A photo comes
 * from the camera or a file chooser, after runtime permission checks on API 23 and up, and
 * onActivityResult stores its local path in imagePath. The update and change-password buttons both
 * post through ServiceCaller with this fragment as callback, so one onResponse handles both
 * replies, tells them apart by their content and then updates the saved preferences to match.
 */
package com.welnovo.lic.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.iid.FirebaseInstanceId;
import com.welnovo.lic.aminvestment.R;
import com.welnovo.lic.callback.ResponseCallback;
import com.welnovo.lic.common.FileUtils;
import com.welnovo.lic.common.RoundedImageView;
import com.welnovo.lic.config.ApiEndpoints;
import com.welnovo.lic.config.AppSettings;
import com.welnovo.lic.prefs.SharedPrefs;
import com.welnovo.lic.network.ServiceCaller;
import com.welnovo.lic.utils.LocationUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * This class Used to update user profile.
 */

public class MyAccountFragment extends Fragment implements ResponseCallback {
    private EditText nameField;
    private EditText phoneField;
    private EditText addressField;
    private EditText emailField;
    private EditText oldPasswordField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;
    private Button nextButton;
    private RoundedImageView profileImage;
    private Button changePasswordButton;
    private Button updateButton;
    private Context context;
    private Dialog changePasswordDialog;
    private ImageView editImageView;
    /**
     * Local path of a newly picked photo; empty means none was picked. Set in onActivityResult,
     * read when the update request is built, and reset to empty after a successful profile update.
     */
    private String imagePath = "";
    /**
     * Requested as one batch under code 143; onRequestPermissionsResult matches on that code to go
     * on and open the camera.
     */
    private static final String[] CAMERA_PERMISSIONS = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Requested under code 1337; onRequestPermissionsResult matches on that code to go on and open
     * the file chooser.
     */
    private static final String[] STORAGE_PERMISSIONS = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private Bitmap selectedBitmap;
    /**
     * Media store entry created in openCamera before the capture starts. The camera writes into it
     * and case 0 of onActivityResult reads it back, so it must still be set when the result
     * arrives.
     */
    private Uri cameraImageUri;
    /**
     * Set from the picked file's path in the gallery branch and passed on to name the temp file.
     */
    private String fileExtension;
    private String tempFileName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        initViews(view);
        return view;
    }

    /**
     * Resolves a content Uri to a filesystem path by querying the media store's DATA column and
     * reading the first row. The camera branch uses it to turn cameraImageUri into imagePath.
     */
    public String getPathFromUri(Uri uri) {
        String selectedImagePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, filePathColumn, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        selectedImagePath = cursor.getString(column_index);
        return selectedImagePath;
    }
    // Gallery result Execute this method
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, so a cancelled pick leaves imagePath and the shown
        // image as they were. Code 0 comes from openCamera and code 100 from openFileChooser.
        if (resultCode == Activity.RESULT_OK) {
            Uri path;
            switch (requestCode) {
                case 0:
                    // The camera branch ignores data; the picture is read back from
                    // cameraImageUri, where EXTRA_OUTPUT told the camera to save it.
                    Uri selectedImage = cameraImageUri;
                    try {
                        selectedBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), selectedImage);
                        profileImage.setImageBitmap(selectedBitmap);
                        path = cameraImageUri;
                        // The preview is set before the path lookup, so if the lookup throws, the
                        // new image still shows but imagePath keeps its old value.
                        imagePath = getPathFromUri(path);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    break;
                case 100:
                    try {
                        File tempfile;
                        InputStream in = context.getContentResolver().openInputStream(data.getData());
                        String file = FileUtils.getPath(context, data.getData());
                        // The extension is everything after the last dot of the resolved path,
                        // e.g. /storage/pic.photo.png gives png. A path with no dot gives the
                        // whole path, since lastIndexOf returns -1 and substring then starts at 0.
                        fileExtension = file.substring(file.lastIndexOf('.') + 1);
                        tempfile = createTempFile(in, fileExtension);
                        in.close();
                        String fPath = tempfile.getPath();
                        Log.d("fileWithExtension ", fileExtension);
                        Log.d("Fpath ", fPath);
                        // imagePath gets the resolved original path, not the temp file's path, so
                        // encodeImageToBase64 later reads the picked file itself.
                        imagePath = file;
                        path = data.getData();
                        profileImage.setImageURI(path);
                    } catch (Exception e) {
                        Log.e("Gallery", "Error while creating temp file", e);
                    }
                    break;
                default:
                    break;
            }
        }

    }
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // granted is true only when at least one result came back and every result is
        // PERMISSION_GRANTED. An empty array, as delivered when the request is interrupted, counts
        // as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            switch (requestCode) {
                case 143:
                    // Permissions are checked again before acting; if any is still missing, the
                    // same batch is requested again under the same code.
                    if (hasCameraPermission() && hasStoragePermission()) {
                        openCamera();
                    } else {
                        requestPermissions(CAMERA_PERMISSIONS, 143);
                    }
                    break;
                case 1337:
                    if (hasStoragePermission()) {
                        openFileChooser("image/*");
                    } else {
                        requestPermissions(STORAGE_PERMISSIONS, 1337);
                    }
                    break;
            }
        } else {
            Log.e("Permission", "Denied");
        }
    }
    /**
     * Chooses a location for a file named from the current time in milliseconds and the given
     * extension, e.g. temp_doc_<millis>.jpg, and keeps that name in tempFileName. External storage
     * is used when mounted, otherwise the app's private files directory. Returns null if anything
     * in the block throws.
     */
    private File createTempFile(InputStream src, String extension) {
        File tempfile = null;
        try {
            tempFileName = "temp_doc_" + System.currentTimeMillis() + "." + extension;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                tempfile = new File(Environment.getExternalStorageDirectory(), tempFileName);
            } else {
                tempfile = new File(context.getFilesDir(), tempFileName);
            }
        } catch (Exception e) {
        }

        return tempfile;
    }
    /**
     * Both permissions must be granted. Marked for API 23 because Context.checkSelfPermission
     * exists only from there; callers reach it only behind an SDK_INT >= M check or from the
     * permission result callback.
     */
    @TargetApi(23)
    private boolean hasPermissions(String permission1, String permission2) {
        return (context.checkSelfPermission(permission1) == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(permission2) == PackageManager.PERMISSION_GRANTED);
    }
    private void showImageSourceDialog() {
        // Item order matters: index 0 is capture and index 1 is browse, matching the which values
        // tested in onClick.
        CharSequence items[] = new CharSequence[]{getResources().getString(R.string.capture_photo), getResources().getString(R.string.browse_photo)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.uploadPhoto));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Runtime permissions exist only from Marshmallow; below it they are granted
                    // at install, so the camera opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!hasCameraPermission() || !hasStoragePermission()) {
                            requestPermissions(CAMERA_PERMISSIONS, 143);
                        } else {
                            openCamera();
                        }
                    } else {
                        openCamera();
                    }
                } else if (which == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!hasStoragePermission()) {
                            requestPermissions(STORAGE_PERMISSIONS, 1337);
                        } else {
                            openFileChooser("image/*");
                        }
                    } else {
                        openFileChooser("image/*");
                    }
                }
            }
        });
        builder.create().show();
    }
    /**
     * Inserts an empty media store row first, on external storage when mounted and otherwise
     * internal, so the camera has a Uri to write to. Request code 0 routes the result to the
     * camera branch of onActivityResult.
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cameraImageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            cameraImageUri = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, 0);
    }
    private boolean hasCameraPermission() {
        return hasPermission(android.Manifest.permission.CAMERA);
    }

    private boolean hasStoragePermission() {
        return hasPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    /**
     * Builds a new dialog on each call and rebinds the three password fields, so
     * validatePasswordForm and onResponse always read the fields of the latest dialog.
     */
    private void showChangePasswordDialog() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The Material alert theme exists only from Lollipop, so older versions get the
            // default dialog theme.
            changePasswordDialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            changePasswordDialog = new Dialog(context);
        }
        changePasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_changepassword, null, false);
        changePasswordDialog.setContentView(view);
        changePasswordDialog.setCancelable(true);
        oldPasswordField = (EditText) view.findViewById(R.id.edtOldPassword);
        newPasswordField = (EditText) view.findViewById(R.id.edtNewPassword);
        confirmPasswordField = (EditText) view.findViewById(R.id.edtConfirmPassword);
        nextButton = (Button) view.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validatePasswordForm()) {
                    String lang = SharedPrefs.getValue(context, "lang");
                    String token = FirebaseInstanceId.getInstance().getToken();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("new_password", newPasswordField.getText().toString());
                    map.put("language", "EN");
                    map.put("token", token);
                    map.put("user_id", SharedPrefs.getValue(context, "user_id"));
                    // Sends with this fragment as callback, so the reply arrives in the same
                    // onResponse as profile updates. Only the new password is posted; the old one
                    // has already been checked locally.
                    ServiceCaller call = new ServiceCaller(context, MyAccountFragment.this, ApiEndpoints.changePasswordUrl, map, "tag_forgot_password", ApiEndpoints.methodPost, ApiEndpoints.typeString);
                    call.execute("Please wait..");
                }
            }
        });
        changePasswordDialog.show();
    }
    /**
     * Checks in a fixed order and stops at the first failure, marking that field with an error and
     * focusing it. Old, new and confirm must be non-empty, old must equal the password saved under
     * user_password, and new must equal confirm.
     */
    private boolean validatePasswordForm() {
        if (oldPasswordField.getText().toString().isEmpty()) {
            oldPasswordField.setError(getResources().getString(R.string.enter_old_password));
            oldPasswordField.requestFocus();
            return false;
        } else if (newPasswordField.getText().toString().isEmpty()) {
            newPasswordField.setError(getResources().getString(R.string.enter_new_password));
            newPasswordField.requestFocus();
            return false;
        } else if (confirmPasswordField.getText().toString().isEmpty()) {
            confirmPasswordField.setError(getResources().getString(R.string.enter_confirm_password));
            confirmPasswordField.requestFocus();
            return false;
        } else if (!oldPasswordField.getText().toString().equals(SharedPrefs.getValue(context, "user_password"))) {
            oldPasswordField.setError(getResources().getString(R.string.wrong_old_password));
            oldPasswordField.requestFocus();
            return false;
        } else if (!newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString())) {
            confirmPasswordField.setError(getResources().getString(R.string.password_mismatch));
            confirmPasswordField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Stops at the first failure, like validatePasswordForm; email is not checked. The phone must
     * be exactly 10 or 12 characters: 9 and 13 fail the range tests, and 11 is ruled out
     * explicitly.
     */
    private boolean validateProfileForm() {
        if (nameField.getText().toString().isEmpty()) {
            nameField.setError(getResources().getString(R.string.enter_name));
            nameField.requestFocus();
            return false;
        } else if (phoneField.getText().toString().isEmpty()) {
            phoneField.setError(getResources().getString(R.string.enter_mobile_no));
            phoneField.requestFocus();
            return false;
        } else if (phoneField.getText().toString().length() < 10 || phoneField.getText().toString().length() > 12 || phoneField.getText().toString().length() == 11) {
            phoneField.setError(getResources().getString(R.string.invalid_mobile_no));
            phoneField.requestFocus();
            return false;
        } else if (addressField.getText().toString().isEmpty()) {
            addressField.setError(getResources().getString(R.string.enter_address));
            addressField.requestFocus();
            return false;
        }

        return true;
    }
    @TargetApi(23)
    private boolean hasPermission(String permission) {
        return (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }
    /**
     * Prefers a device-specific file manager action when one resolves, offering the generic
     * ACTION_GET_CONTENT picker as an extra choice; otherwise only the generic picker is offered.
     * Request code 100 routes the result to the gallery branch of onActivityResult.
     */
    private void openFileChooser(String type) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(type);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            Intent chooserIntent = null;
            Intent newIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
            newIntent.putExtra("CONTENT_TYPE", type);
            newIntent.addCategory(Intent.CATEGORY_DEFAULT);
            if (context.getPackageManager().resolveActivity(newIntent, 0) != null) {
                chooserIntent = Intent.createChooser(newIntent, "Open file");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});
            } else {
                chooserIntent = Intent.createChooser(intent, "Open file");
            }
            try {
                startActivityForResult(chooserIntent, 100);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResponse(Bundle bundle) {
        // Messages reports whether the call itself succeeded; if it did not, Response holds the
        // text shown in the toast instead of JSON.
        String responseStatus = bundle.getString("Messages");
        String response = bundle.getString("Response");
        if (responseStatus.equals(ApiEndpoints.TRUE_STRING)) {
            Log.d("DATA", response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.get("status").toString().equals(ApiEndpoints.TRUE_STRING)) {
                    // A reply that contains profile_image is taken as the answer to a profile
                    // update; any other successful reply is treated as the password change.
                    if (jsonObject.has("profile_image")) {
                        // Preferences are updated from the current field values so the next
                        // initViews shows what was just saved. The phone field is never enabled,
                        // so it is not stored again.
                        SharedPrefs.putValue(context, "photo", jsonObject.getString("profile_image"));
                        SharedPrefs.putValue(context, "user_name", nameField.getText().toString());
                        SharedPrefs.putValue(context, "user_email", emailField.getText().toString());
                        SharedPrefs.putValue(context, "addres", addressField.getText().toString());
                        nameField.setEnabled(false);
                        emailField.setEnabled(false);
                        addressField.setEnabled(false);
                        // Clearing imagePath means the next update sends image as NA unless
                        // another photo is picked.
                        imagePath = "";
                        Toast.makeText(context, "Profile Update Succesfully", Toast.LENGTH_LONG).show();
                    } else {
                        // The new password is stored so validatePasswordForm checks against it as
                        // the old password next time.
                        SharedPrefs.putValue(context, "user_password", newPasswordField.getText().toString());
                        Toast.makeText(context, "Password Change Succesfully", Toast.LENGTH_LONG).show();
                    }
                    if (changePasswordDialog != null && changePasswordDialog.isShowing()) {
                        changePasswordDialog.dismiss();
                    }
                } else {
                    // On a false status the reply is passed to LocationUtils.getLocalizedMessage,
                    // and a null result falls back to the generic error string. Both branches
                    // close the password dialog if it is open.
                    String message = LocationUtils.getLocalizedMessage(jsonObject.toString(), context);
                    if (message != null) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        if (changePasswordDialog != null && changePasswordDialog.isShowing()) {
                            changePasswordDialog.dismiss();
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
                        if (changePasswordDialog != null && changePasswordDialog.isShowing()) {
                            changePasswordDialog.dismiss();
                        }
                    }
                }
            } catch (JSONException e) {
                Toast.makeText(context, getResources().getString(R.string.something_wrong), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, response, Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Decodes the file into a Bitmap and re-encodes it as JPEG at quality 100 before Base64, so
     * the upload is JPEG whatever the source format. Returns an empty string when the file is
     * missing or cannot be decoded.
     */
    public String encodeImageToBase64(String imagePath) {
        File imgFile = new File(imagePath);
        Bitmap imageBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        String imageData = "";
        if (imgFile.exists() && imageBitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            imageData = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }
        return imageData;
    }
    /**
     * Must run before the other methods here, since it sets context and the views they use. Fields
     * start disabled and are filled from preferences; concatenating with an empty string turns a
     * missing preference into the text null.
     */
    public void initViews(View view) {
        context = view.getContext();
        profileImage = (RoundedImageView) view.findViewById(R.id.imgProfile);
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageSourceDialog();
            }
        });
        changePasswordButton = (Button) view.findViewById(R.id.btnChangePassword);
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangePasswordDialog();
            }
        });
        nameField = (EditText) view.findViewById(R.id.edtName);
        phoneField = (EditText) view.findViewById(R.id.edtPhone);
        emailField = (EditText) view.findViewById(R.id.edtEmail);
        addressField = (EditText) view.findViewById(R.id.edtAddress);
        nameField.setText("" + SharedPrefs.getValue(context, "user_name"));
        phoneField.setText("" + SharedPrefs.getValue(context, "user_mobile"));
        emailField.setText("" + SharedPrefs.getValue(context, "user_email"));
        addressField.setText("" + SharedPrefs.getValue(context, "addres"));
        nameField.setEnabled(false);
        phoneField.setEnabled(false);
        emailField.setEnabled(false);
        addressField.setEnabled(false);
        try {
            String photo = SharedPrefs.getValue(context, "photo");

            // A saved photo name is loaded from the media host into a 300x300 target; with none,
            // the bundled profile drawable is used. Any exception here is swallowed, leaving the
            // image view as the layout set it.
            if (photo != null && photo.length() > 0) {
                Glide.with(context).load("http://media.example/" + photo).asBitmap().into(new SimpleTarget<Bitmap>(300, 300) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        profileImage.setImageBitmap(resource);
                    }
                });
            } else {
                profileImage.setImageDrawable(getResources().getDrawable(R.drawable.profile));
            }
        } catch (Exception e) {
        }
        // The edit icon enables name, email and address only; the phone stays disabled, so it is
        // never changed from this screen.
        editImageView = (ImageView) view.findViewById(R.id.imgEdit);
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameField.setEnabled(true);
                emailField.setEnabled(true);
                addressField.setEnabled(true);
                nameField.requestFocus();
            }
        });
        updateButton = (Button) view.findViewById(R.id.btnUpdateAcc);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateProfileForm()) {
                    Map<String, String> map = new HashMap<String, String>();
                    // Each text field is sent only if it differs from the saved value, ignoring
                    // case; otherwise an empty string is sent. For example, changing the address
                    // from Pune to PUNE sends address as empty.
                    if (!nameField.getText().toString().equalsIgnoreCase(SharedPrefs.getValue(context, "user_name"))) {
                        map.put("name", "" + nameField.getText().toString());
                    } else {
                        map.put("name", "");
                    }
                    if (!addressField.getText().toString().equalsIgnoreCase(SharedPrefs.getValue(context, "addres"))) {
                        map.put("address", "" + addressField.getText().toString());
                    } else {
                        map.put("address", "");
                    }
                    if (!emailField.getText().toString().equalsIgnoreCase(SharedPrefs.getValue(context, "user_email"))) {
                        map.put("email", "" + emailField.getText().toString());
                    } else {
                        map.put("email", "");
                    }
                    map.put("user_id", "" + SharedPrefs.getValue(context, "user_id"));
                    map.put("app_id",""+ AppSettings.appId);
                    // Only send a picture when one was picked
                    if (imagePath != null && imagePath.length() > 5) {
                        // The length check treats any path of five characters or fewer as no
                        // picture, so such paths and the empty path send image as NA.
                        map.put("image", encodeImageToBase64(imagePath));
                    } else {
                        map.put("image", "NA");
                    }

                    // Posts with this fragment as callback; onResponse recognises the reply by its
                    // profile_image key.
                    ServiceCaller call = new ServiceCaller(context, MyAccountFragment.this, ApiEndpoints.profileDataUrl, map, "tag_send_lead_data", ApiEndpoints.methodPost, ApiEndpoints.typeString);
                    call.execute(getResources().getString(R.string.loading));
                }
            }
        });
    }
}
