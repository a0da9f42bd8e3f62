/*
 * Runs real-name verification as a single screen with five panels, switched by the VerifyStatus
 * held in verifyStatus. initData injects the views, maps the status extra to a starting state and
 * requests an upload token, which success stores under action 46. In WRITE_INFO the user picks
 * front and back ID photos through a bottom dialog, the camera or gallery result is cropped, and
 * each crop is kept in bitmapHashMap and saved as a PNG in the SD card root. saveMemInfo checks
 * the form, and uploadImage sends both files with the stored token. Once two keys come back,
 * saveMemAuth submits the name, ID number and keys, and its success under action 27 moves to
 * COMMIT_SUCCESS and deletes the saved files.
 */
package com.valvora.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvora.R;
import com.valvora.parser.TokenParser;
import com.valvora.pub.PubBean;
import com.valvora.util.BitmapUtils;
import com.valvora.util.CameraManager;
import com.valvora.util.FileManager;
import com.valvora.util.HttpManager;
import com.valvora.util.SDCardUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.StringUtils;
import com.valvora.util.Util;
import com.valvora.view.BottomCancelDialog;
import com.valvora.view.BottomCancelView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名认证
 */
public class UserVerifyActivity extends BaseInitActivity {

    private static final String TAG = UserVerifyActivity.class.getSimpleName();
    public static final String GO_TO_VERIFY = "go_to_verify";
    public static final String VERIFYING = "verifying";
    public static final String VERIFY_SUCCESS = "verify_success";
    /**
     * Intent extra key holding one of the three status strings above. An absent or empty value
     * counts as GO_TO_VERIFY.
     */
    public static final String STATUS_KEY = "verify_status_key";

    /**
     * These names serve both as bitmapHashMap keys and as the file names (name plus .png) in the
     * SD card root that uploadImage reads and success deletes.
     */
    public static final String ID_POSITIVE_NAME = "id_positive";
    public static final String ID_NEGATIVE_NAME = "id_negative";

    private String status;
    private VerifyStatus verifyStatus;
    /**
     * 跳转到验证页面
     */
    @ViewInject(R.id.go_to_verify_ll)
    private LinearLayout go_to_verify_ll;
    @ViewInject(R.id.go_to_verify_tv)
    private TextView go_to_verify_tv;
    @ViewInject(R.id.withdraw_noticeTv)
    private TextView withdraw_noticeTv;

    @ViewInject(R.id.realname_notice_tv)
    private TextView realname_notice_tv;

    /**
     * 填写基本信息
     */
    @ViewInject(R.id.write_info_ll)
    private LinearLayout write_info_ll;
    @ViewInject(R.id.input_name_edt)
    private EditText input_name_edt;
    @ViewInject(R.id.input_ID_edt)
    private EditText input_ID_edt;

    @ViewInject(R.id.id_position_iv)
    private ImageView id_position_iv;
    @ViewInject(R.id.id_negative_iv)
    private ImageView id_negative_iv;
    @ViewInject(R.id.next_step_tv)
    private TextView next_step_tv;

    /**
     * 信息提交成功
     */
    @ViewInject(R.id.commit_success_ll)
    private LinearLayout commit_success_ll;
    @ViewInject(R.id.confirm_tv)
    private TextView confirm_tv;

    /**
     * 认证中
     */
    @ViewInject(R.id.verifying_ll)
    private LinearLayout verifying_ll;

    /**
     * 认证成功
     */
    @ViewInject(R.id.verify_success_ll)
    private LinearLayout verify_success_ll;
    @ViewInject(R.id.ic_name_tv)
    private TextView ic_name_tv;
    @ViewInject(R.id.ic_no_tv)
    private TextView ic_no_tv;

    /**
     * Chooses which photo slot the next crop result fills. Tapping an image view sets it before
     * the dialog opens, and it defaults to the front side.
     */
    private String picName = ID_POSITIVE_NAME;
    private BottomCancelDialog bottomCancelDialog;
    private Bitmap mNewBitmap;
    private File mImgFile;
    /**
     * Holds at most these two names as keys, because a later photo for the same side replaces the
     * earlier one; saveMemInfo requires both.
     */
    private HashMap<String, Bitmap> bitmapHashMap;
    private UploadManager uploadManager = null;
    /**
     * Filled asynchronously by the action-46 response; uploadImage uses whatever value it holds at
     * that moment.
     */
    private String token;//图片token
    /**
     * Collects the storage keys of uploaded images. The form is submitted when it reaches two; it
     * is cleared before each submission, so a refused one can be sent again.
     */
    private List<String> listKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_verify);
    }

    @Override
    protected void initData() {
        // Must run before any @ViewInject field below is touched, because those fields stay unset
        // until then.
        ViewUtils.inject(this);
        setTitleText(getResources().getString(R.string.real_name_vertify));
        bitmapHashMap = new HashMap<>();
        listKey = new ArrayList<>();
        uploadManager = new UploadManager(com.valvora.util.Config.getUploadConfiguration());

        status = getIntent().getStringExtra(STATUS_KEY);
        // A null status, an empty one or go_to_verify each start at the intro panel.
        if (status == null || "".equals(status) || GO_TO_VERIFY.equals(status)) {//去认证
            verifyStatus = VerifyStatus.GO_TO_VERIFY;
        } else if (VERIFYING.equals(status)) {//认证中
            verifyStatus = VerifyStatus.VERIFYING;
            withdraw_noticeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent t_intent = new Intent(getApplicationContext(), H5Activity.class);
                    t_intent.putExtra("action_type_key", 53);
                    startActivity(t_intent);
                }
            });
        } else if (VERIFY_SUCCESS.equals(status)) {
            verifyStatus = VerifyStatus.VERIFY_SUCCESS;
        }
        // Shows the starting panel before the token request, so the screen does not wait for the
        // network.
        updateScreen();

        //获取七牛Token
        HttpManager httpManager = new HttpManager(this, this);
        // The response arrives in success with action 46.
        httpManager.getToken("0");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void success(PubBean entity, int action) {
        switch (action) {
            //保存审核信息
            case 27:
                // Response to saveMemAuth. The local PNGs were kept until now so that a refused
                // submission could upload them again.
                verifyStatus = VerifyStatus.COMMIT_SUCCESS;
                updateScreen();
                listKey.clear();
                new File(SDCardUtils.getRootDirectory() + "/" + ID_POSITIVE_NAME + ".png").delete();
                new File(SDCardUtils.getRootDirectory() + "/" + ID_NEGATIVE_NAME + ".png").delete();
                break;
            //获取七牛Token
            case 46:
                // Overwrites any earlier token, and later uploads use this one.
                TokenParser.ResultReturn resultReturn = (TokenParser.ResultReturn) entity.getData();
                token = resultReturn.token;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Apart from the two notice texts, clicks arrive only from views that updateScreen
        // registered while showing their panel.
        switch (v.getId()) {
            case R.id.withdraw_noticeTv:
            case R.id.realname_notice_tv:
                Intent intent = new Intent();
                intent.setClass(this, H5Activity.class);
                intent.putExtra("action_type_key", 53);
                startActivity(intent);
                break;
            case R.id.go_to_verify_tv:
                // The intro's button moves GO_TO_VERIFY to WRITE_INFO. confirm_tv below moves
                // COMMIT_SUCCESS to VERIFYING on the device alone, with no server call.
                verifyStatus = VerifyStatus.WRITE_INFO;
                updateScreen();
                break;
            case R.id.id_position_iv:
                picName = ID_POSITIVE_NAME;
                showBottomDialog();
                break;
            case R.id.id_negative_iv:
                picName = ID_NEGATIVE_NAME;
                showBottomDialog();
                break;
            case R.id.next_step_tv:
                saveMemInfo();
                break;
            case R.id.confirm_tv:
                verifyStatus = VerifyStatus.VERIFYING;
                updateScreen();
                break;
            default:
                break;
        }
    }

    private void updateScreen() {
        // Hiding all five panels first leaves exactly one visible for each of the five states
        // after the switch.
        setAllViewGone();
        switch (verifyStatus) {
            case GO_TO_VERIFY:
                go_to_verify_ll.setVisibility(View.VISIBLE);
                // Listeners are attached only when a panel is shown, so views on a panel that is
                // never displayed get none.
                realname_notice_tv.setOnClickListener(this);
                go_to_verify_tv.setOnClickListener(this);
                break;
            case WRITE_INFO:
                write_info_ll.setVisibility(View.VISIBLE);
                id_position_iv.setOnClickListener(this);
                id_negative_iv.setOnClickListener(this);
                next_step_tv.setOnClickListener(this);
                break;
            case COMMIT_SUCCESS:
                commit_success_ll.setVisibility(View.VISIBLE);
                confirm_tv.setOnClickListener(this);
                break;
            case VERIFYING:
                verifying_ll.setVisibility(View.VISIBLE);
                withdraw_noticeTv.setOnClickListener(this);
                break;
            case VERIFY_SUCCESS:
                verify_success_ll.setVisibility(View.VISIBLE);
                // Name and ID number come from the ic_name and ic_no intent extras, not from the
                // form.
                ic_name_tv.setText(getIntent().getStringExtra("ic_name"));
                ic_no_tv.setText(getIntent().getStringExtra("ic_no"));
                break;
            default:
                break;
        }
    }

    private void setAllViewGone() {
        go_to_verify_ll.setVisibility(View.GONE);
        write_info_ll.setVisibility(View.GONE);
        commit_success_ll.setVisibility(View.GONE);
        verifying_ll.setVisibility(View.GONE);
        verify_success_ll.setVisibility(View.GONE);
    }

    /**
     * The two text fields and both ID photos are checked here. The progress shown is cancelled in uploadImage
     * when an upload fails.
     */
    private void saveMemInfo() {
        // The checks run in order and the first failure toasts and stops. For example, with a name
        // filled in, an empty ID number and one photo, only the ID-number toast appears.
        if (StringUtils.isEmpty(input_name_edt.getText().toString())) {
            showToast("身份证姓名不能为空");
        } else if (StringUtils.isEmpty(input_ID_edt.getText().toString())) {
            showToast("身份证号不能为空");
        } else if (bitmapHashMap.size() < 2) {
            showToast("请上传身份证正反面照片");
        } else {
            showProgress();
            // Cleared so that a key left from a failed earlier attempt does not count toward the
            // two.
            listKey.clear();
            uploadImage();
        }
    }

    /**
     * 显示选择图片的Dialog
     */
    private void showBottomDialog() {
        // A new dialog is built each time. The field keeps it so the view's callbacks can dismiss
        // the one currently shown.
        bottomCancelDialog = new BottomCancelDialog(this, getDecorViewDialog());
        bottomCancelDialog.show();
    }

    protected View getDecorViewDialog() {
        return BottomCancelView.getInstance(this, new BottomCancelView.OnBottomClick() {
            @Override
            public void photoPic() {
                takePhoto();
                bottomCancelDialog.dismiss();
            }

            @Override
            public void localPic() {
                localPhoto();
                bottomCancelDialog.dismiss();
            }

            @Override
            public void cancel() {
                bottomCancelDialog.dismiss();
            }
        }).getView();
    }

    private void takePhoto() {
        if (SDCardUtils.isStorageState()) {
            // The camera writes to a file named from the stored username and picName; mImgFile is
            // kept so onActivityResult can read the photo back.
            mImgFile = FileManager.getInstance().creatFile(SharedprefUtil.get(this, "username_key", ""), picName);
            CameraManager.getInstance().tackPhoto(this, mImgFile);
        } else {
            showToast(getResources().getString(R.string.no_sdcard));
        }
    }

    private void localPhoto() {
        if (SDCardUtils.isStorageState()) {
            CameraManager.getInstance().localPhoto(this);
        } else {
            showToast(getResources().getString(R.string.no_sdcard));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CameraManager.TAKE_PHOTO://打开相机返回结果
                    String mUri = CameraManager.getInstance().tackResult(this, data, mImgFile);
                    if (mUri != null && !"".equals(mUri)) {
                        // A taken photo goes on to cropping, and the crop returns under CUT_PHOTO.
                        CameraManager.getInstance().cutting(this, 1, mUri);
                    }
                    break;
                case CameraManager.CUT_PHOTO://裁剪图片返回结果
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            mNewBitmap = extras.getParcelable("data");
                        }
                        // picName decides the side, so a crop started from the back image view
                        // goes into the negative slot and image view.
                        if (ID_POSITIVE_NAME.equals(picName)) {
                            bitmapHashMap.put(ID_POSITIVE_NAME, mNewBitmap);
                            // uploadImage reads <SD card root>/<name>.png, so this save must write
                            // to that path.
                            BitmapUtils.saveBitmapToSdcard(ID_POSITIVE_NAME, mNewBitmap);
                            id_position_iv.setImageBitmap(mNewBitmap);
                        } else {
                            bitmapHashMap.put(ID_NEGATIVE_NAME, mNewBitmap);
                            BitmapUtils.saveBitmapToSdcard(ID_NEGATIVE_NAME, mNewBitmap);
                            id_negative_iv.setImageBitmap(mNewBitmap);
                        }
                    }
                    break;
                case CameraManager.LOCAL_PHOTO://打开本地图片返回结果
                    // A gallery pick goes on to cropping from the picked URI and comes back under
                    // CUT_PHOTO, like a camera photo. A missing intent or URI shows
                    // set_photo_fail.
                    Uri uri = null;
                    if (data != null) {
                        uri = data.getData();
                        if (uri != null) {
                            CameraManager.getInstance().cutting(this, 1, uri.toString());
                        }
                    }
                    if (data == null || uri == null) {
                        showToast(getResources().getString(R.string.set_photo_fail));
                    }
                    break;
            }
        }
    }

    /**
     * 七牛上传图片
     */
    private void uploadImage() {
        // Both uploads are started in this loop and can finish in any order, so listKey follows
        // completion order, not front then back.
        Iterator<Map.Entry<String, Bitmap>> iter = bitmapHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            final Map.Entry entry = iter.next();
            final File file = new File(SDCardUtils.getRootDirectory() + "/" + entry.getKey().toString() + ".png");
            // Each file gets its own key from getKey, and complete receives the stored key that is
            // added to listKey.
            uploadManager.put(file, getKey(), token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    if (info.isOK()) {
                        // The local files are kept until the submission succeeds, so a retry
                        // can upload them again.
                        listKey.add(key);
                        // 正反两张图片都上传成功后提交认证信息
                        if (listKey.size() == 2) {
                            HttpManager httpManager = new HttpManager(UserVerifyActivity.this, UserVerifyActivity.this);
                            httpManager.saveMemAuth(input_name_edt.getText().toString(), input_ID_edt.getText().toString(),
                                    listKey.get(0), listKey.get(1));
                        }
                    } else {
                        // If one upload fails, the other can still add its key, but the count
                        // cannot reach two until saveMemInfo clears listKey for a new attempt.
                        cancelProgress();
                        showToast("图片上传失败,请重试");
                    }
                }
            }, null);

        }
    }

    private String getKey() {
        // Produces ME, the time in milliseconds, an underscore, the time again, an underscore and
        // 8 random characters. When both uploads read the same millisecond, the random part still
        // gives them different keys.
        return "ME" + System.currentTimeMillis() + "_" + System.currentTimeMillis() + "_" + Util.getStringRandom(8);
    }

    /**
     * onClick moves GO_TO_VERIFY to WRITE_INFO, a successful submission moves on to
     * COMMIT_SUCCESS, and confirm moves to VERIFYING. VERIFY_SUCCESS is reached only from the
     * intent extra.
     */
    public enum VerifyStatus {
        GO_TO_VERIFY, WRITE_INFO, COMMIT_SUCCESS, VERIFYING, VERIFY_SUCCESS
    }
}
