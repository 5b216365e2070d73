/*
 * Shows the logged-in user's profile and lets them edit nickname, gender, email, constellation,
 * area, signature and avatar. initViews reads the "userId" extra and builds the shared dialog, the
 * UserDao store and the upload manager. initDate then requests the user record, handing the
 * response to a listener built with this activity. Each editable row opens a dialog whose callback
 * receives the new value, and saveInfo writes a field to the local store. A picked avatar is
 * resized, saved to a file and announced to uiHandler; onDestroy broadcasts whether anything
 * changed and deletes that file.
 */
package com.talnonex.ymyx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnonex.ymyx.R;
import com.talnonex.ymyx.api.RequestSigner;
import com.talnonex.ymyx.base.BaseActivity;
import com.talnonex.ymyx.bean.LoginUserInfoObject;
import com.talnonex.ymyx.bean.ResultInfoObject;
import com.talnonex.ymyx.dao.UserDao;
import com.talnonex.ymyx.utils.Bimp;
import com.talnonex.ymyx.utils.CheckNetWork;
import com.talnonex.ymyx.utils.FileUtils;
import com.talnonex.ymyx.utils.LogUtils;
import com.talnonex.ymyx.utils.OkHttpUtils;
import com.talnonex.ymyx.utils.ToastUtils;
import com.talnonex.ymyx.utils.Utils;
import com.talnonex.ymyx.view.GlideCircleTransform;
import com.talnonex.ymyx.widget.ChangeUserInfoDialog;
import com.talnonex.ymyx.widget.LoadingDialog;
import com.talnonex.ymyx.widget.SelectAreaDialog;
import com.talnonex.ymyx.widget.SelectGender;
import com.tencent.upload.Const;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.util.UUID;

/**
 * 用户个人信息修改，包括昵称，签名，地区，头像，性别，邮箱，星座
 */
public class ActUpdateUserInfo extends BaseActivity implements View.OnClickListener {
    private View rootView;
    private RelativeLayout rlHeadIcon, rlAccount, rlNickName, rlGender, rlEmail,
            rlStar, rlArea;
    private LinearLayout rlSign;
    private TextView tvInfoAccount, tvNickName, tvGender, tvSign,
            tvEmail, tvStar;
    TextView tvArea;
    private TextView tvCategory;
    ImageView headImage;
    /**
     * Set to true once a picked image comes back in onActivityResult; onDestroy sends its value in
     * the "updataInfo" broadcast. It is package-private, so other classes in this package can set
     * it too.
     */
    boolean isUpdated; //记录修改情况
    private Button goMainButton;
    /**
     * Pixel width of the default display, used as the width of the edit, gender and area dialogs.
     */
    private int screenWidth;

    private int userId;
    private String nameLimitHint = "限12个字符(6个文字)";
    private String textLimitHint = "限50个字符";
    private ChangeUserInfoDialog changeInfoDialog;
    //登陆的用户
    String account;
    LoginUserInfoObject userInfo;
    /**
     * Type codes compared in showUserInfo: 0 is a plain user, 1 a doctor, 3 a beautician. Any
     * other value leaves the name label and button as they were.
     */
    private final int typeDoctor = 1, typeBeautician = 3;
    UserDao infoStore;
    @Override
    public void initDate() {
        super.initDate();
        tvTitle.setText("个人信息");
        String url = RequestSigner.getInstance().buildRequestUrl(this,
                "user/userinfo?");
        url += "id=" + userId;
        loadUserInfo(url);
    }

    /**
     * 加载用户信息
     *
     */
    private void loadUserInfo(String url) {
        // Without a network nothing is requested and no loading dialog appears, so the fields stay
        // empty.
        if (CheckNetWork.isOpenNetwork(this)) {
            LoadingDialog.loadDialog(this);
            OkHttpUtils.getCallBack(this, url, new UserInfoSaveResultListener(
                    this));
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        rootView = View.inflate(this, R.layout.act_account_info, null);
        userId = getIntent().getIntExtra("userId", 0);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        isUpdated = false;
        changeInfoDialog = new ChangeUserInfoDialog(this);
        changeInfoDialog.setWidth(screenWidth);
        infoStore = new UserDao(this);
        // The stored login account keys the local field updates in saveInfo and is part of each
        // uploaded file id.
        account = (String) infoStore.getLoginState().get("account");
        // appId already holds its value here, because field initializers run at construction,
        // before this lifecycle method.
        uploadManager = new UploadManager(this, appId, Const.FileType.Photo, "ymysPhoto");
        // Views must be bound before listeners are attached, or bindClickListeners would call
        // methods on null fields.
        bindViews();
        bindClickListeners();
        // The inflated layout goes into the content frame that BaseActivity provides.
        flContent.addView(rootView);
    }

    /**
     * 绑定点击事件
     *
     */
    private void bindClickListeners() {
        rlHeadIcon.setOnClickListener(this);
        rlAccount.setOnClickListener(this);
        rlNickName.setOnClickListener(this);
        rlGender.setOnClickListener(this);
        rlSign.setOnClickListener(this);
        rlEmail.setOnClickListener(this);
        rlStar.setOnClickListener(this);
        rlArea.setOnClickListener(this);
        goMainButton.setOnClickListener(this);
    }

    /**
     * 绑定控件
     *
     */
    private void bindViews() {
        rlHeadIcon = (RelativeLayout) rootView.findViewById(R.id.rl_head_icon);
        rlAccount = (RelativeLayout) rootView.findViewById(R.id.rl_account);
        rlNickName = (RelativeLayout) rootView.findViewById(R.id.rl_nick_name);
        rlGender = (RelativeLayout) rootView.findViewById(R.id.rl_gender);
        rlSign = (LinearLayout) rootView.findViewById(R.id.rl_sign);
        rlEmail = (RelativeLayout) rootView.findViewById(R.id.rl_email);
        rlStar = (RelativeLayout) rootView.findViewById(R.id.rl_star);
        rlArea = (RelativeLayout) rootView.findViewById(R.id.rl_area);
        tvInfoAccount = (TextView) rootView.findViewById(R.id.tv_info_account);
        tvNickName = (TextView) rootView.findViewById(R.id.tv_nick_name);
        tvCategory = (TextView) rootView.findViewById(R.id.tv_category);
        tvGender = (TextView) rootView.findViewById(R.id.tv_gender);
        tvSign = (TextView) rootView.findViewById(R.id.tv_sign);
        tvEmail = (TextView) rootView.findViewById(R.id.tv_email);
        tvStar = (TextView) rootView.findViewById(R.id.tv_star);
        tvArea = (TextView) rootView.findViewById(R.id.tv_area);

        headImage = (ImageView) rootView.findViewById(R.id.iv_info_head);
        goMainButton = (Button) rootView.findViewById(R.id.btn_go_main);
    }

    /**
     * 显示用户资料
     *
     * @param info 个人信息类
     */
    void showUserInfo(LoginUserInfoObject info) {
        // A null or empty portrait URL falls back to the bundled default head image; otherwise
        // Glide loads it cropped to a circle.
        if (info.portrait != null && !info.portrait.equals("")) {
            Glide.with(getApplicationContext()).load(info.portrait).transform(new GlideCircleTransform(this)).into(headImage);
        } else
            headImage.setImageResource(R.drawable.default_head);

        // Doctors show their real name under the label "姓名", while plain users and beauticians
        // show the nickname. Only doctors and beauticians get the button to their own detail
        // screen.
        if (info.type == 0) {
            //普通用户，医生，美容师额外需要跳转到专属资料界面
            goMainButton.setVisibility(View.GONE);
            tvCategory.setText("昵称");
            tvNickName.setText(info.nickname);
        } else if (info.type == typeDoctor) {
            tvCategory.setText("姓名");
            tvNickName.setText(info.realName);
            goMainButton.setText("修改医师信息");
            goMainButton.setVisibility(View.VISIBLE);
        } else if (info.type == typeBeautician) {
            tvCategory.setText("昵称");
            tvNickName.setText(info.nickname);
            goMainButton.setText("修改美容师信息");
            goMainButton.setVisibility(View.VISIBLE);
        }
        tvInfoAccount.setText(info.account);
        if (info.addStr.equals("")) {
            tvArea.setText("");
        } else {
            tvArea.setText(info.addStr);
        }
        // An empty signature is replaced by a default placeholder text.
        if (info.sign.equals("")) {
            tvSign.setText("这家伙很懒，什么也没留下");
        } else {
            tvSign.setText(info.sign);
        }
        tvEmail.setText(info.email);
        tvGender.setText(info.gender);
        tvStar.setText(info.constellation);
    }

    //记录用户输入修改结果
    String cachedInfo = null;
    //登陆用户数据填写json
    String userInfoJson = null;
    /**
     * userInfoJson is the text that btn_go_main forwards as the "userInfo" extra. These fields are
     * package-private so that classes outside this file can fill them.
     */
    ResultInfoObject resultInfo;
    /**
     * 保存个人信息
     *
     */
    final void saveInfo(final String field, final String value) {
        // Writes only to the local store; nothing is sent over the network here. A false return
        // from updateUserField shows no message.
        if (infoStore.updateUserField(account, field, value)) {
            ToastUtils.show(this, "修改成功");
        }
    }

    /**
     * 显示修改信息弹出框
     *
     * @param btntext 确认按钮文字
     * @param mtipHint 输入限制提示
     * @param editHint 输入框提示
     */

    private void showEditDialog(String btntext, String field, String mtipHint,
                                String editHint, final TextView tv) {
        // One dialog instance is reused for every text field. A new UserFieldCallback on each
        // opening binds the field name and target TextView, so the edit is reported to the row
        // that opened it.
        changeInfoDialog.setUpdateInfo(field);
        EditText et = new EditText(this);
        et.setText("");
        changeInfoDialog.setView(et);
        changeInfoDialog.show();
        changeInfoDialog.getEtContent().setHint(editHint);
        changeInfoDialog.getTvHint().setText(mtipHint);
        changeInfoDialog.getBtnOK().setText(btntext);
        changeInfoDialog.setReturnData(new UserFieldCallback(this, tv, field));
    }

    /**
     * Request code for the gallery pick; it is the only code onActivityResult handles.
     */
    private static final int REQUEST_CODE = 1;
    private Bitmap avatarBitmap;

    /**
     * 修改头像
     */
    private void pickPhoto() {
        // Asks any gallery app to pick an image from the external images collection.
        Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        startActivityForResult(new Intent(Intent.ACTION_PICK, localUri), REQUEST_CODE);
    }

    private final int requestCodeGender = 17, requestCodeArea = 18,
            requestCodeSign = 19;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Cancelled picks and results with null data are ignored.
            switch (requestCode) {
                case REQUEST_CODE:
                    // Set before decoding, so the broadcast reports a change even if reading the
                    // image then fails.
                    isUpdated = true;
                    try {
                        System.out.println("data==" + data);
                        Uri uri = data.getData(); // content://
                        LogUtils.d("返回的uri的结果是:==" + uri);
                        // Resolves the content Uri returned by the picker into a file path for
                        // Bimp.
                        String filePath = Utils.getPath(getApplicationContext(), uri);
                        LogUtils.d("文件地址是:" + filePath);
                        avatarBitmap = Bimp
                                .revitionImageSize(filePath);

                        // The file name is the current time in milliseconds plus ".jpg". Its path
                        // is kept for uploadPhoto and for deletion in onDestroy.
                        headImagePath = com.talnonex.ymyx.utils.FileUtils.saveBitmap(avatarBitmap,
                                System.currentTimeMillis() + ".jpg");
                        // UserInfoHandler receives a message whose what is imageMessage (555), and
                        // only when a bitmap was produced.
                        if (avatarBitmap != null) {
                            Message.obtain(uiHandler, imageMessage)
                                    .sendToTarget();
                        }
                    } catch (Exception e) {
                        // Any failure while resolving, resizing or saving is logged and swallowed,
                        // leaving the avatar unchanged.
                        Log.e("Demo", "choose file error!", e);
                    }
                    break;

            }
        }

    }

    protected String headImagePath = null;


    /**
     * 显示性别选择
     */
    public void showGenderDialog(Context context, String field, int width,
                                 TextView tv) {
        // The dialog is shown before its field and callback are set. GenderCallback receives the
        // choice and the TextView to update.
        SelectGender selectGender = new SelectGender(context);
        selectGender.setWidth(width);
        selectGender.show();
        selectGender.setUpdateInfo(field);
        selectGender.setReturnData(new GenderCallback(this, tv));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head_icon:
                pickPhoto();
                break;
            case R.id.rl_nick_name:
                // userInfo is null until the info request succeeds, so this row and btn_go_main do
                // nothing before then. Doctors cannot edit the name from this row.
                if (userInfo != null && userInfo.type != typeDoctor) {
                    // Doctors' names come from their own detail screen, reached by btn_go_main.
                    showEditDialog("修改昵称", "nickname", nameLimitHint, "请输入您的昵称",
                            tvNickName);
                }

                break;
            case R.id.rl_gender:
                showGenderDialog(ActUpdateUserInfo.this, "gender", screenWidth, tvGender);
                break;
            case R.id.rl_email:
                showEditDialog("修改邮箱", "email", textLimitHint, "请输入您的邮箱", tvEmail);
                break;
            case R.id.rl_star:
                showEditDialog("修改星座", "constellation", nameLimitHint, "请输入您的星座",
                        tvStar);
                break;
            case R.id.rl_area:
                // A new area dialog is built on each click. AddInfoCallback gets no TextView,
                // unlike the other edit rows.
                SelectAreaDialog selectAreaDialog = new SelectAreaDialog(this);
                selectAreaDialog.setWidth(screenWidth);
                selectAreaDialog.setUpdateInfo("area");
                selectAreaDialog.show();
                selectAreaDialog.setReturnData(new AddInfoCallback(this));
                break;
            case R.id.rl_sign:
                showEditDialog("修改签名", "sign", textLimitHint, "请输入您的个性签名",
                        tvSign);
                break;
            case R.id.btn_go_main:
                if (userInfo == null) {
                    break;
                }
                // Doctors and beauticians both go to ActUpdateDocInfo, and the type extra tells it
                // which one.
                Intent goIntent = new Intent(this, ActUpdateDocInfo.class);
                goIntent.putExtra("userInfo", userInfoJson);
                goIntent.putExtra("type", userInfo.type);
                startActivity(goIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Created at construction with this activity, so it exists before any pick result can post to
     * it.
     */
    Handler uiHandler = new UserInfoHandler(this);

    protected final int defaultMessage = 1;
    /**
     * Message code posted after an avatar image is saved.
     */
    protected final int imageMessage = 555;

    /**
     * 发起头像更新请求
     */
    final void updateAvatar(String url) {
        // Like loadUserInfo, the request is skipped with no network. SignResultListener receives
        // the response.
        if (CheckNetWork.isOpenNetwork(this)) {
            LoadingDialog.loadDialog(this);
            OkHttpUtils.getCallBack(this, url,
                    new SignResultListener(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The broadcast and file cleanup run before super.onDestroy().
        sendUpdateBroadcast();
        if (headImagePath != null)
            FileUtils.delImgPic(headImagePath, this);
        super.onDestroy();
    }

    private void sendUpdateBroadcast() {
        Intent intent = new Intent();
        // Receivers must match this exact action string. The "isUpdate" extra carries isUpdated.
        intent.setAction("updataInfo");
        intent.putExtra("isUpdate", isUpdated);
        sendBroadcast(intent);

    }

    /**
     * Created in initViews with appId and the photo file type; uploadPhoto needs it.
     */
    private UploadManager uploadManager = null;

    private String bucket = "YOUR_BUCKET";
    private String appId = "YOUR_APP_ID";

    /**
     * 上传图片
     *
     * @param strAuthority 上传授权签名
     */
    protected void uploadPhoto(String strAuthority) {
        // Uploads the file saved from the last picked image, which is null if no image was picked.
        // PortraitUploadListener receives the result.
        PhotoUploadTask uploadTask = new PhotoUploadTask(headImagePath,
                new PortraitUploadListener(this));
        uploadTask.setBucket(bucket);
        // The id joins a fixed prefix, the account, the current milliseconds and a random UUID.
        // For account "u1" it starts "test_fileId_u1", then the time digits, then the UUID, so
        // repeated uploads never share an id.
        String fileId = "test_fileId_" + account + System.currentTimeMillis() + UUID.randomUUID();
        uploadTask.setFileId(fileId);
        uploadTask.setAuth(strAuthority);
        uploadManager.upload(uploadTask);
    }
}
