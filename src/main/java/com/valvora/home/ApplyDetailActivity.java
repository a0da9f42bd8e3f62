/*
 * Detail screen for one wanted-person record, looked up by the wpid extra. onCreate starts the
 * detail request through initView, then a token request, and dealWithMessage routes each reply by
 * the request id in msg.what. A successful detail reply sets bean, stores the person as a local
 * contact and fills the views. The send button is shown only when the logged-in member id matches
 * the member_id extra; it opens a popup whose two choices set go_witch and call sendHim, and the
 * send reply reads go_witch to pick the next screen. The voice icon toggles playback of a file
 * downloaded on a worker thread.
 */
package com.valvora.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvora.R;
import com.valvora.common.CCPAppManager;
import com.valvora.entity.Share;
import com.valvora.entity.WantPersonBean;
import com.valvora.net.NetWorkUtils;
import com.valvora.net.image.OptionUtils;
import com.valvora.parser.SendPersonParser;
import com.valvora.parser.TokenParser;
import com.valvora.parser.WantPersonParser;
import com.valvora.pub.PubBean;
import com.valvora.pubactivity.MainActivity;
import com.valvora.storage.ContactSqlManager;
import com.valvora.ui.contact.ECContacts;
import com.valvora.util.ActivityUtils;
import com.valvora.util.SharedprefUtil;
import com.valvora.util.Util;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApplyDetailActivity extends MainActivity implements View.OnClickListener {

    /**
     * Request ids given to NetWorkUtils.request and matched against msg.what in dealWithMessage.
     */
    public static final int QINIU_TOKEN = 1002;
    public static final int DETAIL_INFO_ID = 23249;
    public static final int SEND_INFO_ID = 23250;
    private TextView siliao;
    private LinearLayout title_back_layout;
    private Context mContext;
    private ImageView user_image;
    private ImageView invoice_icon;
    private MediaPlayer mMediaPlayer;
    /**
     * Looper of the current playback thread. Quitting it ends Looper.loop in startPlay so the
     * thread can finish.
     */
    private Looper mPlayLooper;
    /**
     * True while the icon shows the stop image; only onClick switches it.
     */
    private boolean isplay = false;
    private TextView member_name;
    private String member_id;

    private LinearLayout send_btn;

    /**
     * Set when the object is constructed, before onCreate, in the form "ME" + millis + "_" +
     * millis + "_" + 8 characters from Util.getStringRandom. The two millis readings are separate
     * calls and can differ.
     */
    private String key = getKey();
    private boolean flag = false;
    /**
     * Filled from a successful token reply.
     */
    private String token;


    private TextView msg_tips;

    /**
     * Empty until a popup choice. "1" or "2" is set just before sendHim so the send reply knows
     * which path was picked.
     */
    private String go_witch = "";

    private WantPersonBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initHeader();
        initView();
        getToken();
    }

    private LinearLayout order_sendto_layout;
    private RelativeLayout no_address_relative, have_address_relative;
    private TextView order_address_name, order_address_mobile, order_address_province;

    private String wpid;

    /**
     * Binds views and registers this activity as the click listener for six of them, then starts
     * the detail request.
     */
    private void initView() {
        // Both extras are read once. wpid keys the detail and send requests, and member_id decides
        // whether the send button is visible.
        wpid = getIntent().getStringExtra("wpid");
        member_id = getIntent().getStringExtra("member_id");
        title_back_layout = (LinearLayout) findViewById(R.id.title_back_layout);
        order_sendto_layout = (LinearLayout) findViewById(R.id.order_sendto_layout);
        no_address_relative = (RelativeLayout) findViewById(R.id.no_address_relative);
        have_address_relative = (RelativeLayout) findViewById(R.id.have_address_relative);
        order_address_name = (TextView) findViewById(R.id.order_address_name);
        order_address_mobile = (TextView) findViewById(R.id.order_address_mobile);
        order_address_province = (TextView) findViewById(R.id.order_address_province);
        siliao = (TextView) findViewById(R.id.siliao);
        user_image = (ImageView) findViewById(R.id.user_image);
        invoice_icon = (ImageView) findViewById(R.id.invoice_icon);
        member_name = (TextView) findViewById(R.id.member_name);
        send_btn = (LinearLayout) findViewById(R.id.send_btn);
        msg_tips = (TextView) findViewById(R.id.msg_tips);
        title_back_layout.setOnClickListener(this);
        order_sendto_layout.setOnClickListener(this);
        invoice_icon.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        siliao.setOnClickListener(this);
        user_image.setOnClickListener(this);

        // Called before getToken in onCreate, so the detail request is sent first.
        getDetailInfo();
    }

    /**
     * Called only after bean is set from a successful detail reply. It fills the avatar, name,
     * message and address, and sets the send button's visibility.
     */
    private void showData() {
        // Util.dp2px(mContext, 25) converts 25dp to pixels for the image options, and a default
        // avatar drawable is supplied.
        ImageLoader.getInstance().displayImage(bean.getImage_url(), user_image, OptionUtils.getImageOptions(R.drawable.bbs_avatar_default,
                Util.dp2px(mContext, 25), 1));
        member_name.setText(bean.getNickname());
        // Stored login id with "" as the default. A null member_id extra never equals it, so the
        // button stays hidden.
        String login_user = SharedprefUtil.get(this, "user_member_id_key", "");
        if (login_user.equals(member_id)) {
            send_btn.setVisibility(View.VISIBLE);
        } else {
            send_btn.setVisibility(View.GONE);
        }
        msg_tips.setText(bean.getMessage());
        order_address_name.setText("收货人：" + bean.getRec_name());
        order_address_mobile.setText(bean.getTelephone());
        // Area and address are joined with no separator.
        order_address_province.setText(bean.getArea() + bean.getAddress());
    }


    @Override
    public int setLayoutId() {
        return R.layout.good_apply_product_detail;
    }

    @Override
    protected int setBottomLayoutId() {
        return -1;
    }

    @Override
    protected int setTitleLayoutId() {
        return -1;
    }

    /**
     * 获取七牛的token
     */
    public void getToken() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "2");
        NetWorkUtils.request(mContext, params, new TokenParser(), handler, "authorizationApi/getQiniuToken", QINIU_TOKEN);
    }

    private String getKey() {
        return "ME" + System.currentTimeMillis() + "_" + System.currentTimeMillis() + "_" + Util.getStringRandom(8);
    }

    /**
     * Shows progress, which dealWithMessage cancels when any reply arrives.
     */
    public void getDetailInfo() {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("wp_id", wpid);
        NetWorkUtils.request(mContext, params, new WantPersonParser(), handler, "merchandiseApi/getWantedPersonById", DETAIL_INFO_ID);
    }


    /**
     * Sends the same wp_id to the send endpoint. How the reply is handled depends on the go_witch
     * value set by the popup choice.
     */
    public void sendHim() {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("wp_id", wpid);
        NetWorkUtils.request(mContext, params, new SendPersonParser(), handler, "merchandiseApi/sendToWantedPerson", SEND_INFO_ID);
    }


    @Override
    public void dealWithMessage(Message msg) {
        // Hides the progress indicator for every reply, including the token reply, which did not
        // show one.
        cancelProgress();
        switch (msg.what) {
            case QINIU_TOKEN:
                if (msg.obj != null) {
                    PubBean bean = (PubBean) msg.obj;
                    if (bean != null) {
                        TokenParser.ResultReturn result = (TokenParser.ResultReturn) bean.getData();
                        if (bean.isSuccess()) {
                            token = result.token;
                        } else {
                            showToast(bean.getErrorMsg());
                        }
                    } else {
                        showToast("获取令牌失败");
                    }
                } else {
                    showToast("获取令牌失败");
                }
                break;
            case DETAIL_INFO_ID:
                if (msg.obj != null) {
                    PubBean bean = (PubBean) msg.obj;
                    if (bean != null) {
                        if (bean.isSuccess()) {
                            WantPersonParser.ResultReturn resultReturn = (WantPersonParser.ResultReturn) bean.getData();
                            // An empty result leaves bean null and the views unfilled, and no
                            // message is shown.
                            if (resultReturn != null && resultReturn.bean != null) {
                                // bean stays null until this response succeeds. The chat, profile
                                // and voice handlers do nothing until it has arrived.
                                this.bean = resultReturn.bean;
                                // Stores the member id, nickname and avatar url as a local contact
                                // before the views are filled.
                                ECContacts ecContacts = new ECContacts();
                                ecContacts.setContactid(this.bean.getMember_id());
                                ecContacts.setNickname(this.bean.getNickname());
                                ecContacts.setHead_img(this.bean.getImage_url());
                                ContactSqlManager.insertContact(ecContacts);
                                showData();
                            }
                        } else {
                            showToast(bean.getErrorMsg());
                        }
                    } else {
                        showToast("提交失败");
                    }
                } else {
                    showToast("提交失败");
                }
                break;
            case SEND_INFO_ID:
                if (msg.obj != null) {
                    PubBean bean = (PubBean) msg.obj;
                    if (bean != null) {
                        if (bean.isSuccess()) {
                            SendPersonParser.ResultReturn tempReturn = (SendPersonParser.ResultReturn) bean.getData();
                            // Kept in a field; only branch "1" reads its share id.
                            share = tempReturn.share;
                            // "1" opens the shipping screen with the share id as order_id and
                            // sources "1". "2" only closes. Both close the list screen, when one
                            // is open, and then this one. Any other value keeps the screen open.
                            if (go_witch.equals("1")) {
                                Intent intent = new Intent(this, FahuoActivity.class);
                                intent.putExtra("order_id", share.getShare_id());
                                intent.putExtra("sources", "1");
                                startActivity(intent);
                                if (WantPersonListActivity.wantPersonListActivity != null) {
                                    WantPersonListActivity.wantPersonListActivity.finish();
                                }
                                finish();
                            } else if (go_witch.equals("2")) {
                                if (WantPersonListActivity.wantPersonListActivity != null) {
                                    WantPersonListActivity.wantPersonListActivity.finish();
                                }
                                finish();
                            }
                        } else {
                            showToast(bean.getErrorMsg());
                        }
                    } else {
                        showToast("提交失败");
                    }
                } else {
                    showToast("提交失败");
                }
                break;
        }
    }

    private void showTips() {

        createDialog(getString(R.string.fahuo_text), true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

    }




    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a player still alive at teardown and quits its looper so the playback thread
        // exits.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPlayLooper.quit();
        }
    }


    private void initHeader() {


    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch then handles this screen's views and
        // the popup's.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.siliao:
                if (bean == null) {
                    break;
                }
                CCPAppManager.startChattingAction(ApplyDetailActivity.this, bean.getMember_id(), bean.getNickname());
                break;
            case R.id.title_back_layout:
                onBackPressed();
                break;
            case R.id.invoice_icon:
                if (bean == null) {
                    break;
                }
                // isplay tracks the icon state. Each start downloads the file again and builds a
                // new player; stop releases it and ends its thread.
                if (!isplay) {
                    isplay = true;
                    invoice_icon.setImageResource(R.drawable.voice_stop);
                    startPlay();
                } else {
                    invoice_icon.setImageResource(R.drawable.voice_play);
                    isplay = false;
                    // the player is created on the download thread and may not exist yet
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                        mPlayLooper.quit();
                    }
                }

                break;
            case R.id.user_image:
                if (bean == null) {
                    break;
                }
                Intent intent = new Intent(ApplyDetailActivity.this, TaProfileActivity.class);
                intent.putExtra("member_id", bean.getMember_id());
                ActivityUtils.jump(ApplyDetailActivity.this, intent);
                break;
            case R.id.send_btn:
                // Each tap inflates and shows a new full-screen popup.
                showQuitPop();
                break;
            case R.id.go_shimp_tv:
                go_witch = "1";
                sendHim();
                break;
            case R.id.wait_shimp_tv:
                go_witch = "2";
                sendHim();
                break;
            case R.id.cacel_tv:
                // Only cancel dismisses the popup in this method.
                popupWindow.dismiss();
                break;
        }
    }

    private View popupWindowView;
    private PopupWindow popupWindow;
    private TextView go_shimp_tv, wait_shimp_tv, cacel_tv;

    private void showQuitPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupWindowView = inflater.inflate(R.layout.popup_share_deal, null);
        // Focusable popup that fills the screen; its three text views use this activity as their
        // click listener.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        go_shimp_tv = (TextView) popupWindowView.findViewById(R.id.go_shimp_tv);
        go_shimp_tv.setOnClickListener(this);
        wait_shimp_tv = (TextView) popupWindowView.findViewById(R.id.wait_shimp_tv);
        wait_shimp_tv.setOnClickListener(this);
        cacel_tv = (TextView) popupWindowView.findViewById(R.id.cacel_tv);
        cacel_tv.setOnClickListener(this);
        popupWindow.showAtLocation(go_shimp_tv, Gravity.CENTER, 0, 0);
    }

    /**
     * Downloads and plays on a new thread for each call. mMediaPlayer and mPlayLooper are set from
     * that thread and read from the main thread in onClick and onDestroy.
     */
    public void startPlay() {
        new Thread(new Runnable() {

            @Override

            public void run() {
                // A looper is prepared because Toast and MediaPlayer are used on this worker
                // thread. Looper.loop then keeps the thread alive, on the playing branch, until
                // stop or onDestroy quits it.
                Looper.prepare();
                mPlayLooper = Looper.myLooper();
                // bean is non-null here because onClick only calls startPlay after that check.
                String fileUrl = bean.getVoice_url();
                System.out.println(fileUrl);
                // The saved name is the text after the last "/"; for example, "a/b/c.amr" gives
                // "c.amr". With no "/", the index is -1 + 1 = 0 and the whole url is used.
                String fileName = downLoadFile(fileUrl, fileUrl.substring((fileUrl.lastIndexOf("/") + 1)));
                Log.i("keanbin", "fileName = " + fileName);
                File file = new File(fileName);

                // downLoadFile returns "" when external storage isn't mounted or an IOException
                // occurs before the path is set. new File("") does not exist, so those cases land
                // here.
                if (!file.exists()) {
                    Toast.makeText(ApplyDetailActivity.this, "没有音乐文件！", Toast.LENGTH_SHORT).show();
                } else {

                    // MediaPlayer.create returns null when the file can't be prepared; the thread
                    // then returns without looping.
                    mMediaPlayer = MediaPlayer.create(ApplyDetailActivity.this, Uri.parse(fileName));
                    if (mMediaPlayer == null) {
                        Toast.makeText(ApplyDetailActivity.this, "无法播放该语音！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mMediaPlayer.setLooping(false);
                    mMediaPlayer.start();
                    // Blocks here until mPlayLooper.quit() is called from onClick or onDestroy.
                    Looper.loop();
                }
            }

        }).start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed, and false is returned for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 下载文件
     *
     * @param fileUrl
     * @param fileName
     * @return
     */
    public static String downLoadFile(String fileUrl, String fileName) {
        // 变量声明
        int numread = 0;
        // Stays "" unless the copy loop finishes, which the caller detects through File.exists.
        String fileDir = "";
        // 下载文件
        try {
            // Nothing is downloaded when external storage isn't mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String sdpath = Environment.getExternalStorageDirectory() + "/";
                // 自定义存储地址
                String savePath = sdpath + "download";

                URL url = new URL(fileUrl);
                // Opens an HttpURLConnection with default settings and reads the response body
                // directly.
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                conn.getContentLength();
                InputStream is = conn.getInputStream();
                File file = new File(savePath);
                // 检测目获是否存在
                if (!file.exists()) {
                    // mkdir creates only the last directory level, under the external storage
                    // root.
                    file.mkdir();
                }
                File apkFile = new File(savePath, fileName);
                // Opening the stream truncates any earlier file with the same name, so each play
                // rewrites the download.
                FileOutputStream fos = new FileOutputStream(apkFile);
                byte buf[] = new byte[1024];

                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                do {
                    numread = is.read(buf);
                    if (numread <= 0) {
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (true);

                // Full path returned to startPlay, which parses it as a Uri for MediaPlayer.
                fileDir = savePath + "/" + fileName;

                fos.close();
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileDir;
    }

    /**
     * Set from the send reply and read for the shipping screen's order_id.
     */
    private Share share;


}
