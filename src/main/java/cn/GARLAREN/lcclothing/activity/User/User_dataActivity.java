/*
 * Profile screen that shows the locally stored user and sends edits to the server. Name, height
 * and weight rows open UserinfoActivity, the sex row opens UserSexActivity, and the birthday row
 * opens a date dialog. onResume repaints every field from the local store, so changes saved by
 * those screens show up when the user comes back. A new photo comes from the camera or the
 * gallery; it is scaled and written to a file, uploaded by ToFile, and the returned path is saved
 * as the logo by SetLogo. The birthday and logo updates both end in getuserdata, which refetches
 * the profile, stores it and refreshes the image and star sign. Logging out deletes the stored
 * user and opens LoginActivity.
 */
package cn.GARLAREN.lcclothing.activity.User;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.GARLAREN.lcclothing.Base.BaseActivity;
import cn.GARLAREN.lcclothing.DB.DbManager;
import cn.GARLAREN.lcclothing.DB.UserInfo;
import cn.GARLAREN.lcclothing.DB.UserTool;
import cn.GARLAREN.lcclothing.MyApplication;
import cn.GARLAREN.lcclothing.Myinterface.DialogClick;
import cn.GARLAREN.lcclothing.Myinterface.Http;
import cn.GARLAREN.lcclothing.Myinterface.JsonHttp;
import cn.GARLAREN.lcclothing.R;
import cn.GARLAREN.lcclothing.Tool.AsyncHttpCilentUtil;
import cn.GARLAREN.lcclothing.Tool.BitmapUtils;
import cn.GARLAREN.lcclothing.Tool.DialogUtil;
import cn.GARLAREN.lcclothing.Tool.ImageLoaderUtils;
import cn.GARLAREN.lcclothing.activity.login.LoginActivity;
import cn.GARLAREN.lcclothing.utils.CustomImageView;
import cn.GARLAREN.lcclothing.utils.Time.DateTimeSelectorDialogBuilder;
import cn.GARLAREN.lcclothing.utils.Constants;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class User_dataActivity extends BaseActivity implements View.OnClickListener, DateTimeSelectorDialogBuilder.OnSaveListener {
    private FrameLayout fhui;
    private Context context = this;
    private Button toptext;
    private DateTimeSelectorDialogBuilder dialogBuilder;
    private LayoutInflater layoutInflater;
    private PopupWindow popWindow;
    /**
     * Request codes used by startActivityForResult: PHOTOZOOM (0) for the gallery, PHOTOTAKE (1)
     * for the camera and PHOTO_REQUEST_CUT (3) for crop.
     */
    public static final int IMAGE_COMPLETE = 2;
    public static final int PHOTOTAKE = 1;
    /**
     * The camera output path is photoSavePath plus photoSaveName. The name is set when the camera
     * option is tapped and is read back in the PHOTOTAKE branch, so both must still hold the same
     * values when the result arrives.
     */
    private String photoSavePath;
    private String photoSaveName;
    public static final int PHOTOZOOM = 0;
    public static final int PHOTO_REQUEST_CUT = 3;
    private TextView photograph;
    private TextView albums;
    private LinearLayout cancel;
    private File file;
    private CustomImageView user_photo;
    private Uri outputFileUri;
    private String path;
    private TextView dataname, wom, dataphone, today, datastar, dataheight, datatz;
    private RelativeLayout databathey, dataweight, xiugainame, datasex, Recommend;
    private TextView code;
    private RelativeLayout height, modify_password;
    private DialogUtil dialogUtil;
    private Button tuichu;
    Uri imageUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.user_data);
        dialogUtil = new DialogUtil(context);
        code = (TextView) findViewById(R.id.datacode);
        Recommend = (RelativeLayout) findViewById(R.id.Recommend);
        modify_password = (RelativeLayout) findViewById(R.id.xiugaimima);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Camera captures are written to a folder named after the app package under external
        // storage.
        photoSavePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/cn.GARLAREN.lcclothing/";
        fhui = (FrameLayout) findViewById(R.id.fhui);
        toptext = (Button) findViewById(R.id.toptext);
        toptext.setText("个人资料");
        fhui.setOnClickListener(this);
        dataname = (TextView) findViewById(R.id.dataname);
        wom = (TextView) findViewById(R.id.wom);
        tuichu = (Button) findViewById(R.id.tuichu);
        tuichu.setOnClickListener(this);
        today = (TextView) findViewById(R.id.today);
        dataphone = (TextView) findViewById(R.id.dataphone);
        datastar = (TextView) findViewById(R.id.datastar);
        dataheight = (TextView) findViewById(R.id.dataheight);
        datatz = (TextView) findViewById(R.id.datatz);
        xiugainame = (RelativeLayout) findViewById(R.id.xiugainame);
        xiugainame.setOnClickListener(this);
        datasex = (RelativeLayout) findViewById(R.id.datasex);
        datasex.setOnClickListener(this);
        databathey = (RelativeLayout) findViewById(R.id.databathey);
        databathey.setOnClickListener(this);
        dataweight = (RelativeLayout) findViewById(R.id.dataweight);
        dataweight.setOnClickListener(this);
        height = (RelativeLayout) findViewById(R.id.height);
        height.setOnClickListener(this);
        user_photo = (CustomImageView) findViewById(R.id.user_photo);
        user_photo.setOnClickListener(this);
        modify_password.setOnClickListener(this);
        Recommend.setOnClickListener(this);

    }

    /**
     * Reads every field again from the local store, and does nothing if no user is stored. A sex
     * code of "0" shows 女 and "1" shows 男; any other value leaves the previous text.
     */
    private void usergetdata() {
        if (DbManager.getWUserDao(getApplicationContext()).getUser() != null) {
            dataname.setText(DbManager.getWUserDao(getApplicationContext()).getUser().getName());
            if (DbManager.getWUserDao(getApplicationContext()).getUser().getSex() != null) {
                if (DbManager.getWUserDao(getApplicationContext()).getUser().getSex().equals("0")) {
                    wom.setText("女");
                } else if (DbManager.getWUserDao(getApplicationContext()).getUser().getSex().equals("1")) {
                    wom.setText("男");
                }
            }
            code.setText(DbManager.getWUserDao(getApplicationContext()).getUser().getRecordCode());
            // A null birthday shows 未设置; any other value is shown as stored.
            today.setText(DbManager.getWUserDao(getApplicationContext()).getUser().getBathday() == null ? "未设置" : "" + DbManager.getWUserDao(getApplicationContext()).getUser().getBathday());
            dataphone.setText(DbManager.getWUserDao(getApplicationContext()).getUser().getMobile());
            // The star sign is computed only for a birthday that is not null, not "0" and not
            // empty. The value must split on "-" into at least three parts. For example,
            // "1990-03-21" gives month "03" and day "21", which parseInt turns into 3 and 21 for
            // getAstro.
            if (DbManager.getWUserDao(getApplicationContext()).getUser().getBathday() != null && !DbManager.getWUserDao(getApplicationContext()).getUser().getBathday().equals("0") && !TextUtils.isEmpty(DbManager.getWUserDao(getApplicationContext()).getUser().getBathday())) {
                String[] strarray = ("" + DbManager.getWUserDao(getApplicationContext()).getUser().getBathday()).split("-");
                String month = strarray[1];
                String day = strarray[2];
                String star = getAstro(Integer.parseInt(month), Integer.parseInt(day));
                datastar.setText(star);
            }
            dataheight.setText(DbManager.getWUserDao(getApplicationContext()).getUser().getHeight());
            datatz.setText(DbManager.getWUserDao(getApplicationContext()).getUser().getWeight());
            // The photo URL is Constants.BASE_PIC followed by the stored logo path.
            ImageLoaderUtils.setTopImage(Constants.BASE_PIC + DbManager.getWUserDao(getApplicationContext()).getUser().getLogo(), user_photo);
        }
    }


    /**
     * This repaint runs every time the screen comes back to the front, which is how edits made in
     * UserSexActivity and the other editors appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        usergetdata();
    }

    /**
     * The popup is inflated once and then reused. Its settings are applied again before each show.
     * The empty BitmapDrawable background is set alongside outside-touchable so that a touch
     * outside the popup can dismiss it.
     */
    private void showPopupWindow(View parent) {
        if (null == popWindow) {
            View view = layoutInflater.inflate(R.layout.pop_select_photo, null);
            // The popup fills the screen, and the final true makes it focusable.
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(view);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    // PopWindow界面
    public void initPop(View view) {
        photograph = (TextView) view.findViewById(R.id.photograph);
        albums = (TextView) view.findViewById(R.id.albums);
        cancel = (LinearLayout) view.findViewById(R.id.cancel);
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // A millisecond timestamp gives each capture its own .png name under
                // photoSavePath.
                photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
                file = new File(photoSavePath, photoSaveName);
                outputFileUri = Uri.fromFile(file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera writes the image into this file. That is why
                // the PHOTOTAKE branch rebuilds the path instead of reading the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(intent, PHOTOTAKE);
            }
        });
        albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // The gallery returns the picked image as a content Uri in the result's data.
                Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(openAlbumIntent, PHOTOZOOM);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Recommend:
                // The recommend screen opens only while no record code is shown. Once a code has
                // been set, the row does nothing.
                if (code.getText().length() == 0) {
                    Intent intent = new Intent(context, AddRecommendActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fhui:
                finish();
                break;
            case R.id.height:
                // UserinfoActivity handles the height, name and weight rows. It is told which
                // field to edit through the "name" label extra, and gets the current value in
                // "namet".
                Intent intent2 = new Intent(this, UserinfoActivity.class);
                intent2.putExtra("name", "身高");
                intent2.putExtra("namet", dataheight.getText().toString());
                startActivity(intent2);
                break;
            case R.id.user_photo:
                showPopupWindow(user_photo);
                break;
            case R.id.xiugaimima:
                Intent intent = new Intent(context, ModifyPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.xiugainame:
                //设置姓名
                Intent intent1 = new Intent(this, UserinfoActivity.class);
                intent1.putExtra("name", "姓名");
                intent1.putExtra("namet", dataname.getText().toString());
                startActivity(intent1);
                break;
            case R.id.datasex:
                Intent intent3 = new Intent(this, UserSexActivity.class);
                startActivity(intent3);
                break;
            case R.id.databathey:
                //设置生日
                if (dialogBuilder == null) {
                    dialogBuilder = DateTimeSelectorDialogBuilder.getInstance(this);
                    dialogBuilder.setOnSaveListener(this);
                }
                dialogBuilder.show();
                break;
            case R.id.dataweight:
                Intent intent4 = new Intent(this, UserinfoActivity.class);
                intent4.putExtra("name", "体重");
                intent4.putExtra("namet", datatz.getText().toString());
                startActivity(intent4);
                break;
            case R.id.tuichu:
                // Yes removes the stored user, opens the login screen and closes this one. No
                // leaves everything unchanged.
                dialogUtil.setOutDialog("确定退出乐裁吗?", new DialogClick() {
                    @Override
                    public void Yes() {
                        DbManager.getWUserDao(getApplicationContext()).deleteUser();
                        Intent intent = new Intent(User_dataActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void No() {

                    }
                });
        }
    }

    private Bitmap bmp;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled camera or gallery, only shows a
        // toast asking the user to choose again.
        if (resultCode != RESULT_OK) {
            Toast.makeText(context, "请重新选择图片", Toast.LENGTH_SHORT).show();
        } else {
            Bitmap bit;
            switch (requestCode) {
                case PHOTOZOOM:
                    if (data != null) {
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // The content Uri is resolved to a file path through the MediaStore DATA
                        // column. Only the first row of the cursor is read.
                        Cursor cursor = managedQuery(uri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        path = cursor.getString(column_index);
                        // The picked image is loaded with size arguments 480 and 800 and shown at
                        // once, before the upload finishes.
                        bit = BitmapUtils.LoadBigImg(path, 480, 800);
                        user_photo.setImageBitmap(bit);
                        // The gallery bitmap is compressed into a new timestamped file in the app
                        // cache directory, and that copy is uploaded rather than the gallery file.
                        path = getCacheDir().getPath() + "/" + System.currentTimeMillis() + ".png";
                        BitmapUtils.compressBmpToFile(bit, path);
                        try {
                            ToFile(path);
                        } catch (FileNotFoundException e1) {
                            e1.printStackTrace();
                        }

                    }

                    break;
                case PHOTOTAKE:
                    // The camera file is reloaded from the path built when the capture started. It
                    // is then compressed back over the same file before upload.
                    path = photoSavePath + photoSaveName;
                    bit = BitmapUtils.LoadBigImg(path, 480, 800);
                    user_photo.setImageBitmap(bit);
                    BitmapUtils.compressBmpToFile(bit, path);
                    try {
                        ToFile(path);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a crop request with a 1:1 aspect ratio and a 250 by 250 output. Because return-data
     * is true, the cropped bitmap comes back in the result extras under PHOTO_REQUEST_CUT, not as
     * a file.
     */
    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 指定的宽高比例
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 250);

        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");


        intent.putExtra("noFaceDetection", true); // no face detection

        intent.putExtra("return-data", true);

        startActivityForResult(intent, PHOTO_REQUEST_CUT);// 打开并获取activity回馈的数据
    }

    String imgpath;

    /**
     * Uploads the file under the "file" parameter. The response text is treated as the stored
     * image path and passed to SetLogo, so the logo is only updated after the upload has answered.
     * The FileNotFoundException comes from attaching a File that does not exist.
     */
    public void ToFile(String path) throws FileNotFoundException {
        String url = Constants.BASE_PIC + "LeCaiService/picture/uploadCarte.do";
        RequestParams params = new RequestParams();
        params.put("file", new File(path));
        AsyncHttpCilentUtil.post(context, url, params, new Http() {
            @Override
            public void Network(String json) {
                // Keeps the path returned by the latest upload.
                imgpath = json;
                SetLogo(imgpath);
            }
        });
    }

    @Override
    public void onSaveSelectedDate(String selectedDate) {
        // The date string from the dialog is sent unchanged as birthDay.
        Settoday(selectedDate);
    }

    /**
     * Uses AsyncHttpClient directly, not the shared helper, so the response is checked here. The
     * profile is refetched only for HTTP 200 with a body whose "response" field is "200".
     * Otherwise the server's "desc" text is toasted. A success callback with any other status does
     * nothing, and a failure callback shows a network error toast.
     */
    private void Settoday(String selectedDate) {
        String url = Constants.BASE_PIC + "LeCaiService/userCenter/update.do";
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        params.put("birthDay", selectedDate);
        client.post(getApplicationContext(), url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    if (responseBody != null) {
                        try {
                            JSONObject json = new JSONObject(new String(responseBody));
                            if ("200".equals(json.getString("response"))) {
                                getuserdata();
                            } else {
                                Toast.makeText(getApplicationContext(), json.optString("desc"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "请求失败,请稍候再试!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(getApplicationContext(), "网络出错了,请稍候再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Refetches the profile after a birthday or logo update and stores it through UserTool. The
     * image is then reloaded from the logo that DbManager returns, so this relies on the store
     * having been written just before.
     */
    private void getuserdata() {
        String url = Constants.BASE_PIC + "LeCaiService/userCenter/get.do";
        RequestParams params = new RequestParams();
        params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        AsyncHttpCilentUtil.post(context, url, params, new Http() {
                    @Override
                    public void Network(String json) {
                        Gson gson = new Gson();
                        UserInfo userinfo = gson.fromJson(json, UserInfo.class);
                        UserTool tool = new UserTool(getApplicationContext());
                        tool.updateUser(userinfo);
                        ImageLoaderUtils.setImage(Constants.BASE_PIC + DbManager.getWUserDao(getApplicationContext()).getUser().getLogo(), user_photo);
                        // Concatenating with "" turns a null birthday into the text "null", which
                        // is why that string is excluded next. For example, "1995-07-08" shows as
                        // is and gives getAstro the values 7 and 8.
                        String birthday = "" + userinfo.getBathday();
                        if (!"null".equals(birthday) && !"0".equals(birthday) && !TextUtils.isEmpty(birthday)) {
                            today.setText(birthday);
                            String[] strarray = birthday.split("-");
                            String month = strarray[1];
                            String day = strarray[2];
                            String star = getAstro(Integer.parseInt(month), Integer.parseInt(day));
                            datastar.setText(star);
                        }
                    }
                }
        );
    }

    /**
     * Saves the uploaded image path as the user's logo. Once the JSON reply arrives, getuserdata
     * refreshes the stored user, which now holds the new logo, and redraws the photo.
     */
    private void SetLogo(String imgpath) {
        String url = Constants.BASE_PIC + "LeCaiService/userCenter/update.do";
        RequestParams params = new RequestParams();
        params.put("userId", DbManager.getWUserDao(getApplicationContext()).getUser().getUserId());
        params.put("logo", imgpath);
        AsyncHttpCilentUtil.post(context, url, params, new JsonHttp() {
            @Override
            public void Network(JSONObject json) throws JSONException {
                getuserdata();
            }
        });
    }


}
