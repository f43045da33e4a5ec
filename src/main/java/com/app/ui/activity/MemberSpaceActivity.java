/*
 * Shows one member's profile in a parallax list: a swipeable photo pager as the header, one blank
 * body row, and a footer with badges, voice clip, introduction, tags, match text, online status
 * and shared-question count. onCreate builds the views from the UserBase in the intent, then
 * requests the full User and a first batch of further members. onSuccess routes replies by API
 * name, stores the fetched User in member and calls setRefreshPageData, which rebuilds
 * arrayListImage for PicPageAdapter and refills the footer. doNext swaps member for the head of
 * the queued batch, and bus events from other screens adjust the greeting flag, answered count and
 * expanded introduction.
 */
package com.app.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.a.ImageContainer;
import com.a.a.a.ImageListener;
import com.android.volley.VolleyError;
import com.app.AAHLApplication;
import com.app.AnimRes;
import com.app.ColorRes;
import com.app.DimenRes;
import com.app.DrawableRes;
import com.app.IdRes;
import com.app.LayoutRes;
import com.app.StringRes;
import com.app.event.FollowEvent;
import com.app.event.FollowStateEvent;
import com.app.event.HeadImageChangedEvent;
import com.app.event.MatchQaAnsweredEvent;
import com.app.event.MenuCloseEvent;
import com.app.event.SayHelloEvent;
import com.app.event.UserInfoUpdateEvent;
import com.app.model.Image;
import com.app.model.PayUrlCfg;
import com.app.model.ReplyCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.request.AskForPhotosRequest;
import com.app.model.request.CanFollowRequest;
import com.app.model.request.CancelBlackListRequest;
import com.app.model.request.DragBlackListRequest;
import com.app.model.request.FollowRequest;
import com.app.model.request.NextUsersRequest;
import com.app.model.request.ReportRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UserInfoRequest;
import com.app.model.response.AskForPhotosResponse;
import com.app.model.response.CanFollowResponse;
import com.app.model.response.CancelBlackListResponse;
import com.app.model.response.DragBlackListResponse;
import com.app.model.response.FollowResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.NextUsersResponse;
import com.app.model.response.ReportResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UserInfoResponse;
import com.app.api.RequestManager;
import com.app.receiver.AlarmReceiver;
import com.app.ui.AAHLBaseActivity;
import com.app.util.EventBusHelper;
import com.app.util.ToastUtil;
import com.app.util.cache.UserCache;
import com.app.widget.AutoChangeLinesViewGroup;
import com.app.widget.autoscrollviewpage.ParallaxScollListView;
import com.app.widget.dialog.CommonDiaLog;
import com.app.widget.dialog.ConfirmDialogListener;
import com.app.widget.dialog.InterceptInfoDialog;
import com.app.widget.dialog.ReportPromptDialog;
import com.app.widget.dialog.ShowContactDialog;
import com.base.DeviceInfo;
import com.base.task.BaseAsyncTask;
import com.base.util.AudioPlayer;
import com.base.util.Logger;
import com.base.util.file.FileUtil;
import com.base.util.image.ImageLoaderUtil;
import com.base.util.net.ApiCallback;
import com.base.util.text.StringUtils;
import com.base.widget.CannotRecycledImageView;
import com.base.widget.LoadingDialog;
import com.base.widget.OnAddImageListener;
import com.base.widget.OnBackCancelListener;
import com.analytics.agent.AnalyticsAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员空间页
 */
@TargetApi(16)
public class MemberSpaceActivity extends AAHLBaseActivity implements ApiCallback {
    /**
     * Avatar view: setUserIcon loads the member's thumbnail into it, and setHeadBackground gives
     * it a gender drawable when there is no valid thumbnail URL.
     */
    CannotRecycledImageView imageHead;// 会员图像
    ImageView sayHelloButton; // 打招呼按钮
    private ImageView nextButton; // 下一个按钮

    ParallaxScollListView mListView;

    /**
     * Full User currently on screen. It comes from saved state, from the /space/userInfo reply or
     * from the next-user queue in doNext, and it is null until one of these arrives. The greeting,
     * follow, blacklist and report actions all act on it.
     */
    User member; // 会员信息
    /**
     * Photos the pager shows for member, rebuilt on each setRefreshPageData. PicPageAdapter reads
     * this field directly and reports zero pages while it is null.
     */
    List<Image> arrayListImage; // 照片列表

    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
        return super.onPrepareOptionsPanel(view, menu);
    }

    /**
     * Passed with each full-size gallery image load in loadImage.
     */
    private static final String LOAD_IMG_TAG = MemberSpaceActivity.class.getSimpleName();

    /**
     * Id of the member greeted from the online-status line; releaseResource sets it to null.
     */
    String sayHelloMemberId = "";
    TextView titleName;
    /**
     * Swipe hint overlay; setRefreshPageData shows it only while the app's slide-guide flag is on
     * and the member has more than one photo.
     */
    RelativeLayout slideGuideView;
    public final static int AUDIO_PLAY = 1;
    public final static int AUDIO_PAUSE = 2;
    public final static int AUDIO_STOP = 3;
    public final static int FLAG_SUCCESS = 2;
    public final static int FLAG_IMAGE = 0; // 图片
    CannotRecycledImageView mainBottomImage;
    /**
     * 加载中的布局
     */
    private View loadView;
    private ProgressBar mProgressBarLoading;
    private TextView mTextLoading;

    private View userNameRelayout; // 会员昵称
    private TextView userNameText; // 会员昵称
    private ImageButton doubiButton; // 逗币用户
    private ImageButton vipButton; // VIP用户
    private ImageButton mailButton; // 包月
    private ImageButton starButton; // 等级
    private ImageButton starRealNameButton; // 实名
    private View footView;
    private View voiceRelayout; // 语音
    ImageView userVoiceImageView; // 用户语音
    /**
     * Wave animation for the voice button. initFooterView loads it once, and stop and onStop halt
     * it together with the player.
     */
    AnimationDrawable animationDrawable;
    private TextView timeTextView; // 录制语音秒数
    private View memberInfoLayout; // 会员自我介绍
    private TextView memberInfoText; // 会员介绍
    private TextView moreButton; // 更多介绍按钮
    private TextView memberInfoTextMore; // 会员介绍
    private TextView matchQuestionText; // 一起答题

    private LinearLayout sayHelloLayout; // 打招呼、下一页

    /**
     * Holds a single blank string, giving the list exactly one body row between the gallery header
     * and the member-info footer.
     */
    private ArrayAdapter<String> adapter;

    private ImageButton actionBarLeftTop;
    private ImageButton actionBarRightTop;
    /**
     * Created on first use by initPlay and reused for each member; releaseResource releases it.
     */
    private AudioPlayer playSound;

    private ViewPager mPager = null;
    /**
     * Created on the first refresh and only notified afterwards. Because PicPageAdapter answers
     * POSITION_NONE, each notification rebuilds every page.
     */
    private PicPageAdapter picPageAdapter;

    TextView picCount;
    /**
     * Decoded once in onCreate. It is shown as the bottom image while a page loads and when a load
     * fails, and releaseResource recycles it.
     */
    Bitmap defaultBitmap;
    /**
     * UserBase from the intent's userBase extra, or the restored member after recreation. It stays
     * on the first member while member moves on through the queue, and it supplies the greeting
     * state and avatar when member is still null.
     */
    UserBase user;
    /**
     * Members waiting to be shown, taken from the head by doNext. Each /space/nextUsers reply
     * replaces the list rather than appending to it.
     */
    ArrayList<User> nextUserArray;

    /**
     * Intent's whereType extra, passed unchanged into every UserInfoRequest.
     */
    int whereType;
    /**
     * Intent's userInfoBtnType. It chooses which bottom controls init shows, and the value 2 also
     * hides the online-status line in the footer.
     */
    private int userInfoBtnType;
    /**
     * Page number for the next /space/nextUsers request. It starts at 1 and rises by one after
     * each reply; a page-1 reply only fills the queue, while a later page also shows its first
     * member at once.
     */
    private int pageNextNum = 1;
    /**
     * Intent's list position, sent with SayHelloEvent after a greeting. doNext sets it to -1 once
     * a queued member replaces the one the intent named.
     */
    private int itemPosition = -1;
    /**
     * Intent's from extra. The values messageChat and msgQA change the bottom controls in init and
     * turn off the head menu in canShowHeadMenu.
     */
    private String keyFrom = null;
    private TextView replyAskContact;// 回复质问私信

    /**
     * True only while a greeting sent from the greeting button is in flight. The online-status
     * greeting leaves it false, so only button greetings raise the app's say-hello count.
     */
    boolean isOnClickBtnSayHello = false; // 是否点击了打招呼按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHeadMenuPaddingTop(-1);
        super.onCreate(savedInstanceState);
        // State is restored here by hand, before the intent is read, so member already holds the
        // saved User when the branch below copies it into user. The framework's own later call
        // repeats the same read.
        onRestoreInstanceState(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        // A fresh start takes the member from the intent. A recreated activity reuses the saved
        // member, which is null if no User had loaded before the save.
        if (savedInstanceState == null) {
            user = (UserBase) getIntent().getSerializableExtra(
                    "userBase");
        } else {
            user = member;
        }

        // Without a userBase extra or a saved member, onCreate stops here: no layout is set and no
        // request is sent.
        if (user == null) {
            ToastUtil.show("没有获取到会员信息");
            return;
        }

        keyFrom = getIntent().getStringExtra("from");
        whereType = getIntent().getIntExtra(
                "whereType", 0);
        userInfoBtnType = getIntent().getIntExtra(
                "userInfoBtnType", 0);
        itemPosition = getIntent().getIntExtra(
                "position", -1);

        View view = LayoutInflater.from(this).inflate(LayoutRes.member_space_layout, null);

        setContentView(view);

        // Header views (pager, counter and loading view) belong to this separate inflation, which
        // is added to the list below, so they are looked up on headerView rather than on the
        // activity.
        View headerView = LayoutInflater.from(this).inflate(LayoutRes.member_space_header, null);

        loadView = headerView.findViewById(IdRes.load_view);

        mListView = (ParallaxScollListView) findViewById(IdRes.layout_listview);

        // Background image behind the pager. onPageSelected loads it for the selected page, and
        // getImageListener sets it when page 0 finishes loading.
        mainBottomImage = (CannotRecycledImageView) findViewById(IdRes.main_bottom_image);
        defaultBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.my_space_title_default_bg);
        // Starting request size for the bottom image: the screen width and a fixed dimension. The
        // first loadImage overwrites both with a 9:11 size, which later page changes then use.
        defaultWidth = getResources().getDisplayMetrics().widthPixels;
        defaultHeight = getResources().getDimensionPixelSize(DimenRes.size_default_height);

        picCount = (TextView) headerView.findViewById(IdRes.pic_count);

        mPager = (ViewPager) headerView.findViewById(IdRes.pager);
        titleName = (TextView) findViewById(IdRes.title_name);

        // The parallax list receives the header, the whole content view and the status bar height
        // from getBarHeight.
        mListView.setParallaxViews(headerView, view, getBarHeight());

        mListView.addHeaderView(headerView);

        adapter = new ArrayAdapter<String>(this,
                LayoutRes.member_space_item,
                new String[]{" "});

        // footView() inflates the footer and stores it in the footView field. initFooter reads
        // that field, so the footer must be added before initFooter runs.
        mListView.addFooterView(footView());

        // An alpha of 38 out of 255 leaves the divider line at about 15 percent opacity.
        findViewById(IdRes.vertical_line).getBackground().setAlpha(38);

        mListView.setAdapter(adapter);

        mListView.setDivider(null);
        mListView.setDividerHeight(0);

        // The order matters. initLoadingView needs loadView from the header, init binds the bottom
        // controls that onSuccess later hides, and initFooter reads the footer inflated above.
        initLoadingView();
        init();
        initFooter();

        mPager.setOnTouchListener(new PagerTouchListener(this));

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { // 选中某一页执行
                // The counter shows the one-based position over the photo count, so the third of
                // five photos reads 3/5, in both the header counter and the title.
                picCount.setText((position + 1) + "/" + arrayListImage.size());
                titleName.setText((position + 1) + "/" + arrayListImage.size());

                // The selected index also goes to the bottom-image listener and is reset to 0 when
                // moving to another member.
                currentIndex = position;
                Image image = arrayListImage.get(currentIndex);
                if(image != null) {
                    // The tag is set before loading so getMainBottomImageListener drops a late
                    // response for a photo no longer selected.
                    mainBottomImage.setTag(image.getImageUrl());
                    AAHLApplication.getInstance().getImageLoader().loadImage(image.getImageUrl(), getMainBottomImageListener(mainBottomImage, defaultBitmap, defaultBitmap, currentIndex), defaultWidth, defaultHeight);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The full profile is requested only after every view its reply touches is bound, and the
        // first page of further members is requested alongside it. The second UserInfoRequest
        // argument is 0 here, while doNext passes 1.
        RequestManager.getInstance().sendRequest(new UserInfoRequest(user.getId(), 0, whereType), UserInfoResponse.class, this);
        getNextUserArrayListData();
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    private int getBarHeight() {
        // The top edge of the visible window frame gives the status bar height. When that reads 0,
        // the height is taken by reflection from the platform's internal dimen class; if any of
        // the caught exceptions occurs there, the method returns 0.
        Rect frame = new Rect();
        getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            Class<?> dimenClass = null;
            Object dimenInstance = null;
            Field field = null;
            int statusBarHeightId = 0;
            try {
                dimenClass = Class.forName("com.android.internal.R$dimen");
                dimenInstance = dimenClass.newInstance();
                field = dimenClass.getField("status_bar_height");
                statusBarHeightId = Integer.parseInt(field.get(dimenInstance)
                        .toString());
                statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }


    private void initLoadingView() {
        mProgressBarLoading = (ProgressBar) loadView
                .findViewById(IdRes.loading_dialog_progressBar);
        mTextLoading = (TextView) loadView.findViewById(IdRes.text_loading);
        mTextLoading.setVisibility(View.GONE);
        // Only the last four characters, 重新加载, are coloured. The text is 11 characters long, so
        // the span runs from index 7 to index 11.
        SpannableStringBuilder style = new SpannableStringBuilder("加载失败,点击重新加载");
        style.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(
                        ColorRes.color_f25e3d)), "加载失败,点击重新加载".length() - 4, "加载失败,点击重新加载".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextLoading.setText(style);
        // The retry text stays hidden until loadFailView shows it; a tap on it goes to
        // LoadingRetryClickListener.
        mTextLoading.setOnClickListener(new LoadingRetryClickListener(this));
    }


    /**
     * Swaps the spinner for the retry text. It is called only by onFailure for /space/userInfo
     * when the server gave no message.
     */
    private void loadFailView() {
        mProgressBarLoading.setVisibility(View.GONE);
        mTextLoading.setVisibility(View.VISIBLE);
    }


    /**
     * 初始化数据
     */
    private void init() {
        // 引导图
        slideGuideView = (RelativeLayout) findViewById(IdRes.slide_guide_view);
        // 用户图像
        imageHead = (CannotRecycledImageView) findViewById(IdRes.head_image);
        // 下方按钮布局
        sayHelloLayout = (LinearLayout) findViewById(IdRes.say_hello_layout);
        sayHelloButton = (ImageView) findViewById(IdRes.ask_button); // 打招呼
        nextButton = (ImageView) findViewById(IdRes.next_button); // 下一个用户
        actionBarLeftTop = (ImageButton) findViewById(IdRes.action_bar_left_top);
        actionBarRightTop = (ImageButton) findViewById(IdRes.action_bar_right_top);
        // 请检查并回复我的质问私信
        replyAskContact = (TextView) findViewById(IdRes.reply_ask_contact_tv);
        actionBarLeftTop.setOnClickListener(new LeftTopClickListener(this));

        actionBarRightTop.setOnClickListener(new RightTopClickListener(this));

        // 下一个用户，异步加载下一个
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old member's bottom image and avatar are cleared before the next member
                // loads.
                mainBottomImage.setImageBitmap(defaultBitmap);
                imageHead.setBackgroundResource(DrawableRes.member_head_def);
                imageHead.setImageDrawable(null);
                currentIndex = 0;
                AnalyticsAgent.onEvent(mContext, "nextBtn");
                // With a member queued, doNext shows it at once. With an empty queue a new page is
                // fetched, and its reply calls doNext once pageNextNum is past 1.
                if (nextUserArray != null && nextUserArray.size() > 0) {
                    doNext();
                } else {
                    getNextUserArrayListData();
                }
                mListView.refresh();
            }
        });


        // userInfoBtnType from the intent. 1 hides only the next button. 2 switches to the reply
        // link. 3 hides the next, greeting and reply controls. Other values decide by greeting
        // state and keyFrom.
        if (userInfoBtnType == 1) { // 隐藏下一个用户按钮

            nextButton.setVisibility(View.GONE);

        } else if (userInfoBtnType == 2) {
            // 显示请检查并回复我的质问私信
            showAskContact();

        } else if (userInfoBtnType == 3) {
            // 隐藏请检查并回复我的质问私信
            replyAskContact.setVisibility(View.GONE);

            nextButton.setVisibility(View.GONE);

            sayHelloLayout.setVisibility(View.GONE);
        } else {
            // A greeting already sent to the intent's member hides the reply link, the next button
            // and the greeting bar, whatever keyFrom says.
            if ((user != null && user.isSayHello())) {
                replyAskContact.setVisibility(View.GONE);

                nextButton.setVisibility(View.GONE);

                sayHelloLayout.setVisibility(View.GONE);
            } else if ("messageChat".equals(keyFrom)) {
                nextButton.setVisibility(View.GONE);
            } else if ("msgQA".equals(keyFrom)) {
                showAskContact();
            }
        }
    }

    /**
     * 挂图设置成男女背景
     *
     * @param gender
     */

    private void setHeadBackground(int gender) {

        // Gender 1 gets space_girl_head. Every other value, including unexpected ones, gets
        // space_man_head.
        if (gender == 1) {
            imageHead.setBackground(getResources().getDrawable(DrawableRes.space_girl_head));
        } else {
            imageHead.setBackground(getResources().getDrawable(DrawableRes.space_man_head));
        }

    }

    //底部布局
    private View footView() {
        // 底部会员信息使用
        footView = View.inflate(mContext, LayoutRes.member_space_footview, null);

        return footView;
    }

    /**
     * The player is created only on the first call. The callback is attached again on each call,
     * so initFooterView can run this for every member without creating a second player.
     */
    public void initPlay() {
        if (playSound == null) {
            playSound = new AudioPlayer();
        }
        playSound.setListener(new AudioPlayCallback(this));
    }

    /**
     * Plays the URL only if initPlay has already created the player; otherwise nothing happens.
     */
    public void start(String uri) {
        if (playSound != null) {
            playSound.play(uri);
        }
    }

    /**
     * 停止播放
     */
    final void stop() {
        // Stopping also halts the wave animation and resets the voice icon to its idle wave03
        // frame. Exceptions from the player are swallowed and printed only when Logger.DEBUG is
        // set.
        if (playSound != null) {
            try {
                playSound.stop();
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                if (footView != null) {
                    ImageView iv = (ImageView) footView.findViewById(IdRes.user_voice_button);
                    if (iv != null) {
                        iv.setImageResource(DrawableRes.wave03);
                    }
                }
            } catch (Exception e) {
                if (Logger.DEBUG)
                    e.printStackTrace();
            }
        }
    }


    /**
     * 关闭播放语音
     */
    final void release() {
        if (playSound != null) {
            playSound.release();
        }
    }


    /**
     * False when no player has been created yet.
     */
    final boolean isPlaying() {
        return playSound != null && playSound.isPlaying();
    }

    /**
     * 初始化底部界面元素
     */
    private void initFooter() {

        // Runs once in onCreate against the intent's UserBase, so the name and badges appear
        // before the full User arrives; initFooterView later repeats the badges from the full
        // User. Each badge is hidden first and shown only when its flag equals 1, or for the level
        // star when the level is above 0.
        userNameRelayout = footView.findViewById(IdRes.user_name_rel_layout);
        userNameText = (TextView) userNameRelayout.findViewById(IdRes.user_name_text); // 用户名

        // 图标
        doubiButton = (ImageButton) footView.findViewById(IdRes.doubi_user);// 逗币
        vipButton = (ImageButton) footView.findViewById(IdRes.vip_user);// VIP
        mailButton = (ImageButton) footView.findViewById(IdRes.mail_user);// 包月
        starButton = (ImageButton) footView.findViewById(IdRes.star_user);// 等级
        starRealNameButton = (ImageButton) footView.findViewById(IdRes.star_real_name);// 实名

        voiceRelayout = footView.findViewById(IdRes.voice_rel); // 语音

        userVoiceImageView = (ImageView) footView.findViewById(IdRes.user_voice_button); // 语音动画
        timeTextView = (TextView) footView.findViewById(IdRes.time_text_view); // 语音秒数

        memberInfoLayout = footView.findViewById(IdRes.member_info_layout); // 自我介绍
        memberInfoText = (TextView) memberInfoLayout.findViewById(IdRes.member_info_text); // 自我介绍
        moreButton = (TextView) memberInfoLayout.findViewById(IdRes.more_button); // 更多自我介绍收起按钮
        memberInfoTextMore = (TextView) memberInfoLayout.findViewById(IdRes.member_info_text_more); //扩展介绍

        matchQuestionText = (TextView) footView.findViewById(IdRes.member_match_question_text); //答题人数

        if (user != null) {
            String nickName = user.getNickName();
            // The name is blanked first, so a null or empty nickname leaves no text from a
            // previous member.
            userNameText.setText("");
            if (!StringUtils.isEmpty(nickName)) {
                userNameText.setText(nickName);
            }
            doubiButton.setVisibility(View.GONE);
            if (user.getIsBeanUser() == 1) {
                doubiButton.setImageResource(DrawableRes.medal_icons_doubi);
                doubiButton.setVisibility(View.VISIBLE);
            }
            vipButton.setVisibility(View.GONE);
            if (user.getIsVipUser() == 1) {
                vipButton.setImageResource(DrawableRes.medal_icons_vip);
                vipButton.setVisibility(View.VISIBLE);
            }

            mailButton.setVisibility(View.GONE);
            if (user.getIsMonthly() == 1) {
                mailButton.setVisibility(View.VISIBLE);
                mailButton.setImageResource(DrawableRes.medal_icons_mail_member);
            }
            starButton.setVisibility(View.GONE);
            if (user.getLevel() > 0) {
                starButton.setVisibility(View.VISIBLE);
                starButton.setImageResource(DrawableRes.medal_icons_star);
            }

            starRealNameButton.setVisibility(View.GONE);
            if (user.getIsAuthentication() == 1) {
                starRealNameButton.setVisibility(View.VISIBLE);
                starRealNameButton.setImageResource(DrawableRes.real_name_ico);
            }

            // The voice row stays hidden until initFooterView finds an audio URL on the full User.
            voiceRelayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载底部会员信息
     */

    private void initFooterView(View footView, final User user) {
        // Refills the footer for the given User on every setRefreshPageData. Each section hides
        // itself first and shows again only when its data is present, so nothing from the previous
        // member remains. A null view or user returns at once and leaves the old content in place.
        if (footView == null || user == null) {
            return;
        }

        String nickName = user.getNickName();
        userNameText.setText("");
        if (!StringUtils.isEmpty(nickName)) {
            userNameText.setText(nickName);
        }
        doubiButton.setVisibility(View.GONE);
        if (user.getIsBeanUser() == 1) {
            doubiButton.setImageResource(DrawableRes.medal_icons_doubi);
            doubiButton.setVisibility(View.VISIBLE);
        }
        vipButton.setVisibility(View.GONE);
        if (user.getIsVipUser() == 1) {
            vipButton.setImageResource(DrawableRes.medal_icons_vip);
            vipButton.setVisibility(View.VISIBLE);
        }

        mailButton.setVisibility(View.GONE);
        if (user.getIsMonthly() == 1) {
            mailButton.setVisibility(View.VISIBLE);
            mailButton.setImageResource(DrawableRes.medal_icons_mail_member);
        }

        starButton.setVisibility(View.GONE);
        if (user.getLevel() > 0) {
            starButton.setVisibility(View.VISIBLE);
            starButton.setImageResource(DrawableRes.medal_icons_star);
        }

        starRealNameButton.setVisibility(View.GONE);
        if (user.getIsAuthentication() == 1) {
            starRealNameButton.setVisibility(View.VISIBLE);
            starRealNameButton.setImageResource(DrawableRes.real_name_ico);
        }
        // 语音
        if (animationDrawable == null) {
            // Loaded on the first call and reused for every later member.
            animationDrawable = (AnimationDrawable) getResources().getDrawable(AnimRes.member_space_layout_audio_anim);
        }

        initPlay();

        // A clip still playing from the previous member is stopped before the new member's voice
        // row is bound.
        if (isPlaying()) {
            stop();
            animationDrawable.stop();
            userVoiceImageView.setImageResource(DrawableRes.wave03);
        }

        voiceRelayout.setVisibility(View.GONE);
        String audioUrl = user.getAudioUrl();
        if (!StringUtils.isEmpty(audioUrl)) {
            voiceRelayout.setVisibility(View.VISIBLE);
            // The duration gets an s suffix, so an audio time of 12 shows as 12s.
            timeTextView.setText(user.getAudioTime() + "s");
            voiceRelayout.setOnClickListener(new VoiceClickListener(this, audioUrl));
        }
        // 自我介绍
        String infoText = user.getInfoText();
        memberInfoLayout.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(infoText)) {
            memberInfoLayout.setVisibility(View.VISIBLE);
            memberInfoTextMore.setVisibility(View.GONE);
            // The more button appears only when there is extended text to expand into; the
            // extended text itself starts hidden.
            if (StringUtils.isEmpty(user.getMoreInfoText())) {
                moreButton.setVisibility(View.GONE);
            } else {
                moreButton.setVisibility(View.VISIBLE);
            }
            memberInfoText.setText(infoText);
        }
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsAgent.onEvent(mContext, "tagMoreButtonClick");
                // Viewers whose own info level is below 25 get InterceptInfoDialog instead of the
                // text. For example, level 20 sees the dialog and level 25 sees the extra
                // introduction; the UserInfoUpdateEvent handler uses the same threshold to expand
                // the text without another tap.
                if (AAHLApplication.getInstance().getCurrentUser().getInfoLevel() < 25) {
                    InterceptInfoDialog dialogMemberInfo = new InterceptInfoDialog();
                    dialogMemberInfo.showDialog(getSupportFragmentManager(), "show");
                } else {
                    memberDetailInfo();
                }
            }
        });

        //个人标签
        View tagLayout = footView.findViewById(IdRes.member_tag_layout);
        AutoChangeLinesViewGroup autoChangeLinesViewGroup = (AutoChangeLinesViewGroup) tagLayout.findViewById(IdRes.auto_change_lines_viewgroup); //布局类
        // bindData rebuilds the tags from scratch; with no tags the whole block stays hidden.
        ArrayList<String> labels = user.getListLable();
        tagLayout.setVisibility(View.GONE);
        if (labels != null && labels.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            bindData(labels, autoChangeLinesViewGroup);
        }

        // 匹配信息
        View matchLayout = footView.findViewById(IdRes.member_match_layout);
        TextView matcherTextView = (TextView) matchLayout.findViewById(IdRes.member_match_text);
        String matcherText = user.getMatcherText();
        matchLayout.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(matcherText)) {
            matchLayout.setVisibility(View.VISIBLE);
            // The match text is rendered as HTML.
            matcherTextView.setText(Html.fromHtml(matcherText));
        }

        //在线状态
        View onlineStatusLayout = footView.findViewById(IdRes.online_status_layout);
        // setUserState fills the line; it returns early and leaves the text unchanged when member
        // or the logged-in user is null.
        if (userInfoBtnType == 2) { //强制隐藏
            onlineStatusLayout.setVisibility(View.GONE);
        } else {
            TextView onlineStatusText = (TextView) onlineStatusLayout.findViewById(IdRes.online_status_text);
            setUserState(onlineStatusText);
            onlineStatusLayout.setVisibility(View.VISIBLE);
        }

        // 一起答题
        View matchQuestionLayout = footView.findViewById(IdRes.member_match_question);
        // Count of questions answered together; a count of 0 or less hides the row. The
        // MatchQaAnsweredEvent handler later increments the number shown here.
        if (user.getMatchQaNum() > 0) {
            matchQuestionLayout.setVisibility(View.VISIBLE);
            matchQuestionText.setText(String.valueOf(user.getMatchQaNum()));
        } else {
            matchQuestionLayout.setVisibility(View.GONE);
        }

        // The listener is attached even when the row is hidden, and it holds this member.
        matchQuestionLayout.setOnClickListener(new MatchQaClickListener(this, user));


    }

    /**
     * Adds one answered question by parsing the number already shown, so 3 becomes 4. It depends
     * on matchQuestionText holding digits, which initFooterView writes only when the count is
     * above 0.
     */
    public void onEventMainThread(MatchQaAnsweredEvent event) {
        if (event != null && event.isAnswered()) {
            int answeredCount = Integer.valueOf(matchQuestionText.getText().toString());
            answeredCount += 1;
            matchQuestionText.setText(String.valueOf(answeredCount));
        }
    }

    /**
     * Closing the menu sets the list's scroll state to -1.
     */
    public void onEventMainThread(MenuCloseEvent event) {
        if (event != null && event.isClosed()) {
            mListView.scrollState = -1;
        }
    }


    /**
     * Converts text to full-width form. A space becomes the ideographic space U+3000, and every
     * other character below 0x7F is shifted up by 65248, so A (65) becomes U+FF21 (65313).
     * Characters from 0x7F up are kept; a null input throws NullPointerException at toCharArray.
     */
    public static String ToSBC(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] < '\177') {
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
    }

    /**
     * Shows the extended introduction of the member on screen and hides the more button; with no
     * extended text nothing changes. It reads member without a null check.
     */
    public void memberDetailInfo() {
        String infoText = member.getMoreInfoText();
        if (!StringUtils.isEmpty(infoText)) {
            memberInfoTextMore.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
            memberInfoTextMore.setText(infoText);
        }
    }

    /**
     * 加载全部标签
     *
     * @param labels
     * @param autoChangeLinesViewGroup
     */
    private void bindData(ArrayList<String> labels, AutoChangeLinesViewGroup autoChangeLinesViewGroup) {
        // Old tag views are removed first, because the same footer is refilled for each member.
        autoChangeLinesViewGroup.removeAllViews();
        Logger.d("tags.size()　=======>>>> " + labels.size());
        for (int i = 0; i < labels.size(); i++) {
            String text = labels.get(i);
            TextView tagView = (TextView) View.inflate(
                    getApplicationContext(), LayoutRes.nearby_release_theme_tag_item, null);
            Logger.d("tags.size()　=====text==>>>> " + text);
            tagView.setText(text);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextColor(getResources().getColor(ColorRes.white));
            tagView.setBackgroundResource(DrawableRes.shape_tag_bg);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            autoChangeLinesViewGroup.addView(tagView);
        }
    }

    /**
     * 索要照片
     */
    final void askForPicture() {
        // Asks the shown member for photos. onResponeStart shows a loading dialog for it, and the
        // /space/askForPhotos branch of onSuccess handles the reply.
        RequestManager.getInstance().sendRequest(new AskForPhotosRequest(member.getId()),
                AskForPhotosResponse.class, this);
    }

    /**
     * Index of the selected gallery page; the next button resets it to 0.
     */
    int currentIndex = 0;
    /**
     * Requested size for full-size images. onCreate sets it and loadImage overwrites it, so later
     * bottom-image loads in onPageSelected use the 9:11 size as well.
     */
    int defaultWidth;
    int defaultHeight;
    /**
     * Size of the cached thumbnail read in loadImage's background step, and also the minimum size
     * given to the view once it is shown.
     */
    int thumbnailImageWidth = 200;
    int thumbnailImageHeight = 200;

    /**
     * Works in two steps. A background task reads the cached 200 by 200 bitmap for the image URL;
     * then, on the main thread, the view gets that bitmap or the download_image_bg_0 placeholder,
     * and the full-size image is requested with that shown bitmap as both its default and its
     * error image. A null view or image does nothing.
     */
    final void loadImage(final ImageView imageView, final Image image, final int position) {
        if (imageView != null && image != null) {
            final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            new BaseAsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) { // 在子线程中运行
                    String cacheKey = image.getImageUrl();
                    return AAHLApplication.getInstance()
                            .getImageLoader()
                            .getBitmap(cacheKey, thumbnailImageWidth, thumbnailImageHeight);
                }

                @Override
                protected void onPostExecute(Bitmap result) { // 在UI线程执行
                    if (result != null) {
                        imageView.setImageBitmap(result);
                        if (layoutParams != null) {
                            imageView.setMinimumHeight(thumbnailImageHeight);
                            imageView.setMinimumWidth(thumbnailImageWidth);
                        }
                    } else {
                        result = BitmapFactory.decodeResource(mContext.getResources(),
                                DrawableRes.download_image_bg_0);
                        imageView.setImageBitmap(result);
                        if (layoutParams != null) {
                            imageView.setMinimumHeight(thumbnailImageHeight);
                            imageView.setMinimumWidth(thumbnailImageWidth);
                        }
                    }

                    // The full-size request is 9:11, with its width rounded down to a multiple of
                    // 9. A 1080-pixel screen with 30 pixels of padding on each side gives 1020;
                    // 1020 / 9 = 113, so the request is 1017 by 1243.
                    int availableWidth = (int) (DeviceInfo.getInstance().getScreenWidth() - getResources().getDimension(DimenRes.image_preview_left_right_padding) * 2);
                    if (availableWidth > 0) {
                        defaultWidth = (availableWidth / 9) * 9;
                        defaultHeight = (availableWidth / 9) * 11;
                    }

                    String tag = image.getImageUrl();
                    imageView.setTag(tag);
                    if (!StringUtils.isEmpty(tag) && tag.startsWith("http://")) {
                        AAHLApplication.getInstance().getImageLoader().loadImage(tag, LOAD_IMG_TAG, getImageListener(imageView, result, result, position), defaultWidth, defaultHeight);
                    }
                }
            }.execute();
        }
    }

    /**
     * Builds the listener for one gallery page's full-size image. A bitmap is applied only when
     * the view's tag matches the response's cache key, or when the view has no tag. A missing
     * bitmap falls back to defaultImage and an error falls back to errorImage, each only if it is
     * non-null. Page 0 also sets the bottom image and refreshes the list, whatever the tag.
     */
    public ImageListener getImageListener(final View view, final Bitmap defaultImage,
                              final Bitmap errorImage, final int position) {
        return new ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImage != null) {
                    setImage(view, errorImage);
                }
            }

            @Override
            public void onResponse(ImageContainer response, boolean immediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    if (position == 0 && mListView != null) {
                        mainBottomImage.setImageBitmap(bitmap);
                        mListView.refresh();
                    }
                    String tag = (String) view.getTag();
                    if (!StringUtils.isEmpty(tag)) {
                        String cacheKey = response.getCacheKey();
                        if (ImageLoaderUtil.isSameUrl(tag, cacheKey)) {
                            setImage(view, bitmap);
                        }
                    } else {
                        setImage(view, bitmap);
                    }
                    // The minimum size is set even when a tag mismatch skipped the bitmap.
                    view.setMinimumHeight(defaultHeight);
                    view.setMinimumWidth(defaultWidth);
                } else {
                    if (defaultImage != null) {
                        setImage(view, defaultImage);
                    }
                }
            }

            // A target that is not an ImageView gets the bitmap as its background.
            private void setImage(View v, Bitmap bitmap) {
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageBitmap(bitmap);
                } else {
                    v.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }
        };
    }

    /**
     * Builds the listener for the background image behind the pager. It applies the same tag check
     * as getImageListener but has no page-0 branch, and setting an ImageView bitmap also refreshes
     * the parallax list.
     */
    public ImageListener getMainBottomImageListener(final View view, final Bitmap defaultImage,
                               final Bitmap errorImage, final int position) {
        return new ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImage != null) {
                    setImage(view, errorImage);
                }
            }

            @Override
            public void onResponse(ImageContainer response, boolean immediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {

                    String tag = (String) view.getTag();
                    if (!StringUtils.isEmpty(tag)) {
                        String cacheKey = response.getCacheKey();
                        if (ImageLoaderUtil.isSameUrl(tag, cacheKey)) {
                            setImage(view, bitmap);
                        }
                    } else {
                        setImage(view, bitmap);
                    }
                    view.setMinimumHeight(defaultHeight);
                    view.setMinimumWidth(defaultWidth);
                } else {
                    if (defaultImage != null) {
                        setImage(view, defaultImage);
                    }
                }
            }

            private void setImage(View v, Bitmap bitmap) {
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageBitmap(bitmap);
                    mListView.refresh();
                } else {
                    v.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            }
        };
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // setViewsBounds(2) is applied again each time the window gains focus. It is skipped once
        // releaseResource has set mListView to null.
        if (hasFocus && mListView != null) {
            mListView.setViewsBounds(2);
        }
    }

    /**
     * 获取会员下一个列表
     */
    final void getNextUserArrayListData() {

        // Asks for page pageNextNum with a second argument of 5. onSuccess stores the reply in
        // nextUserArray and advances pageNextNum.
        RequestManager.getInstance().sendRequest(new NextUsersRequest(pageNextNum, 5), NextUsersResponse.class, this);
    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Replies that arrive while the activity is finishing are ignored. Otherwise apiName
        // selects the branch, and upload replies are matched by their type in the last branch.
        if (Logger.DEBUG) {
            Logger.info("onSuccess apiName " + apiName + ", object " + object);
        }
        if (!this.isFinishing()) {
            if ("/space/report".equals(apiName)) { // 举报
                if (object instanceof ReportResponse) {
                    ReportPromptDialog dialog = new ReportPromptDialog();
                    dialog.showDialog(getSupportFragmentManager(), "dialog");
                }
            } else if ("/space/dragBlackList".equals(apiName)) { // 拉黑
                if (object instanceof DragBlackListResponse) {
                    DragBlackListResponse response = (DragBlackListResponse) object;
                    // The blacklist flag follows the result either way: 1 on success and 0 on
                    // failure.
                    ToastUtil.show(response.getIsSucceed() == 1 ? "拉黑成功" : "拉黑失败");
                    if (response.getIsSucceed() == 1) {
                        member.setIsBlackList(1);
                    } else {
                        member.setIsBlackList(0);
                    }
                }
            } else if ("/space/cancelBlackList".equals(apiName)) { // 取消拉黑
                // A cancel sets the flag to 0 on success and back to 1 on failure.
                CancelBlackListResponse response = (CancelBlackListResponse) object;
                ToastUtil.show(response.getIsSucceed() == 1 ? "取消拉黑成功" : "取消拉黑失败");
                if (response.getIsSucceed() == 1) {
                    member.setIsBlackList(0);
                } else {
                    member.setIsBlackList(1);
                }

            } else if ("/space/userInfo".equals(apiName)) {
                if (object instanceof UserInfoResponse) {
                    UserInfoResponse userInfoResponse = (UserInfoResponse) object;
                    if (userInfoResponse != null) {
                        User userInfo = userInfoResponse.getUser();
                        if (userInfo != null) {
                            // The fetched User replaces member. For the intent's member, a greeting
                            // that the intent's UserBase knows of is copied over the response's
                            // value; a queued member keeps its own.
                            member = userInfo;
                            if (user != null && member != null && !member.isSayHello() && user.getId().equals(member.getId())) {
                                member.setSayHello(user.isSayHello());
                            }
                            // A greeted member hides the reply link, the next button and the
                            // greeting bar, the same rule init applies to the intent's member.
                            if (member != null && member.isSayHello()) {
                                replyAskContact.setVisibility(View.GONE);
                                nextButton.setVisibility(View.GONE);
                                sayHelloLayout.setVisibility(View.GONE);
                            }

                            // loadView is hidden only after the refresh, so the spinner stays up
                            // until the page holds the fetched data.
                            setRefreshPageData();
                            loadView.setVisibility(View.GONE);
                        }
                    }
                }
            } else if ("/space/askForPhotos".equals(apiName)) { // 索要照片回复
                if (object instanceof AskForPhotosResponse) {
                    AskForPhotosResponse res = (AskForPhotosResponse) object;

                    User currentUser = AAHLApplication.getInstance().getCurrentUser();
                    // 显示操作结果：索要照片消息已发送 或者是 弹出上传头像提示框
                    if (res.getIsSucceed() == 1) {
                        ToastUtil.show("索要请求已发送");
                    } else if (res.getErrType() == 1) {
                        // 上传头像提示
                        if (currentUser != null && currentUser.getImage() != null) {
                            Image image = currentUser.getImage();
                            String imgStr = image.getThumbnailUrl();
                            // When the viewer's own avatar has isMain 10 or a thumbnail path
                            // containing headcheck.jpg, the pending-approval toast is shown
                            // instead of the upload prompt. This return skips the common tail, so
                            // the dialog is dismissed here.
                            if (image.getIsMain() == 10 || (!StringUtils.isEmpty(imgStr) && imgStr.contains("headcheck.jpg"))) {
                                ToastUtil.show("头像审核中，审核通过后才能索要");
                                dismissLoadingDialog();
                                return;
                            }
                        }

                        // Confirming starts uploadImage; its reply comes back as UploadImgResponse
                        // in the last branch below.
                        CommonDiaLog dialog = CommonDiaLog.newInstance(4, new String[]{
                                getString(StringRes.str_upload_image_dialog_title),
                                getString(StringRes.str_upload_image_dialog_message),
                                getString(StringRes.str_upload_image_dilaog_suer)
                        }, new ConfirmDialogListener() {

                            @Override
                            public void onClickOk() {
                                AnalyticsAgent.onEvent(mContext, "askPhotoChoiceGo");
                                uploadImage(); // 上传头像
                            }

                            @Override
                            public void onClickCancal() {

                            }
                        });
                        dialog.showDialog(getSupportFragmentManager(), "dialog");
                    } else {
                        ToastUtil.show(res.getMsg());
                    }
                }
            } else if ("/msg/sayHello".equals(apiName)) { // 打招呼

                if (object instanceof SayHelloResponse) {
                    SayHelloResponse res = (SayHelloResponse) object;
                    // The common tail never dismisses the dialog for this API, so the branch
                    // handles it: an explicit failure shows the server text and dismisses it, and
                    // success hands it to onCompleteLoadingDialog.
                    if (res.getIsSucceed() == 0) {
                        ToastUtil.show(res.getMsg());
                        dismissLoadingDialog();
                        return;
                    }
                    // 打招呼成功
                    if (res.getIsSucceed() == 1) {
                        // Only greetings from the greeting button raise the app-wide count.
                        if (isOnClickBtnSayHello) {

                            AAHLApplication application=AAHLApplication.getInstance();
                            application.setSayHelloCount(application.getSayHelloCount() + 1);
                        }
                        onCompleteLoadingDialog(getString(StringRes.str_sayed_hello_message),
                                getResources().getDrawable(DrawableRes.say_hello_completed_icon));
                        // The event carries itemPosition, which is the intent's position for the
                        // first member and -1 for a queued one. This activity is registered too,
                        // so its own handler applies the flag again and redraws the button.
                        if (member != null) {
                            member.setSayHello(true);
                            EventBusHelper.getInstance().post(new SayHelloEvent(member.isSayHello(), member.getId(), itemPosition));
                        }
                        String msg = res.getContactMsg();
                        if (!StringUtils.isEmpty(msg)) {

                            Image headImg = member.getImage();
                            ShowContactDialog.newInstance(headImg != null ? headImg.getThumbnailUrl() : null, msg).showDialog(getSupportFragmentManager(), "dialog");
                            AnalyticsAgent.onEvent(mContext, "showContactDialog");
                        }

                        // About 1.2 seconds after a successful greeting the page moves on. It goes
                        // to the queue head if a member is waiting; otherwise it fetches a new
                        // page, whose reply advances the page.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() { // 异步加载下一个
                                if (nextUserArray != null && nextUserArray.size() > 0) {
                                    doNext();
                                } else {
                                    getNextUserArrayListData();
                                }
                            }
                        }, 1200);
                    }
                    // Reset after every reply that was not an explicit failure, so a later
                    // online-status greeting is not counted as a button greeting.
                    isOnClickBtnSayHello = false;
                }
            } else if ("/space/canFollow".equals(apiName)) { // 取消关注
                // Unfollow reply. Success clears isFollow and posts FollowStateEvent(0) and
                // FollowEvent(false) for this member; the server message is shown either way.
                if (object != null && object instanceof CanFollowResponse) {
                    CanFollowResponse res = (CanFollowResponse) object;
                    if (res.getIsSucceed() == 1) {
                        if (member != null) {
                            member.setIsFollow(0);
                        }
                        EventBusHelper.getInstance().post(new FollowStateEvent(0));
                        EventBusHelper.getInstance().post(new FollowEvent(member.getId(), false));
                    }
                    ToastUtil.show(res.getMsg());
                }
            } else if ("/space/follow".equals(apiName)) { // 关注
                if (object instanceof FollowResponse) {
                    FollowResponse res = (FollowResponse) object;
                    // Follow reply. Success sets isFollow to 1 and posts both follow events; the
                    // server message is shown either way.
                    if (res.getIsSucceed() == 1) {
                        if (member != null) {
                            member.setIsFollow(1);
                            EventBusHelper.getInstance().post(new FollowEvent(member.getId(), true));
                        }
                        EventBusHelper.getInstance().post(new FollowStateEvent(1));
                    }
                    ToastUtil.show(res.getMsg());
                }

            } else if ("/space/nextUsers".equals(apiName)) {
                if (object instanceof NextUsersResponse) {

                    NextUsersResponse nextUsersRes = (NextUsersResponse) object;

                    if (nextUsersRes != null) {
                        // A page-1 reply only fills the queue, because the intent's member is
                        // already on screen. Later pages are requested only when the queue is
                        // empty, so their first member is shown at once. For example, onCreate
                        // fetches page 1 and pageNextNum becomes 2; when the queue runs dry the
                        // next request is page 2, and its reply calls doNext.
                        nextUserArray = nextUsersRes.getListUser();
                        if (pageNextNum != 1) {
                            doNext();
                        }
                        pageNextNum += 1;
                    }
                }
            } else if (object instanceof UploadImgResponse) {
                UploadImgResponse uploadResponse = (UploadImgResponse) object;
                if (uploadResponse != null && uploadResponse.getImage() != null) {
                    Image image = uploadResponse.getImage();
                    if (image != null) {
                        if (user != null) {
                            user.setImage(image);
                            AnalyticsAgent.onEvent(mContext, "askPhotoClickCount");
                        }
                        ToastUtil.show("上传头像成功");
                        // The new avatar goes to the user cache, to the app's current user and to
                        // HeadImageChangedEvent listeners.
                        UserCache.getInstance().updateHeadImage(image.getThumbnailUrl());
                        AAHLApplication application = AAHLApplication.getInstance();
                        if (application.getCurrentUser() != null) {
                            application.getCurrentUser().setImage(image);
                        }
                        EventBusHelper.getInstance().post(new HeadImageChangedEvent(true));
                        ReplyCfg replyCfg = ToastUtil.getReplyCfg();
                        // The voice-recording screen opens right after the upload when the reply
                        // configuration has noImgUploadVoice 1 and an empty voice URL, and the
                        // current user's gender is 1.
                        if (replyCfg != null && replyCfg.getNoImgUploadVoice() == 1 &&
                                AAHLApplication.getInstance().getCurrentUser().getGender() == 1 && TextUtils.isEmpty(replyCfg.getVoiceUrl())) {
                            Intent intent = new Intent(this, TranscribeVoiceActivity.class);
                            intent.putExtra("from", "avoidAskForPhotos");
                            startActivity(intent);
                        }
                    }
                }
            }

            // The dialog stays up here for /msg/sayHello, whose branch handles it, and for
            // /space/nextUsers, for which onResponeStart shows no dialog.
            if (!"/msg/sayHello".equals(apiName) && !"/space/nextUsers".equals(apiName)) {
                dismissLoadingDialog();
            }

            // Requests for /space/nextUsers and /space/userInfo are not removed here.
            if (!"/space/nextUsers".equals(apiName) && !"/space/userInfo".equals(apiName))
                RequestManager.getInstance().removeRequest(this, apiName);
        }
    }

    @Override
    public void onResponeStart(final String apiName) {
        // Each user-triggered API gets its own loading text. /space/userInfo and /space/nextUsers
        // get none here; the profile uses the header's loadView instead.
        if ("/space/askForPhotos".equals(apiName)) { // 索要照片
            showLoadingDialog("索要照片中...");
        } else if ("/photo/uploadImg".equals(apiName)) {
            showLoadingDialog("上传头像中...");
        } else if ("/space/follow".equals(apiName)) { // 关注
            showLoadingDialog("关注中...");
        } else if ("/space/canFollow".equals(apiName)) { // 取消关注
            showLoadingDialog("正在取消关注中...");
        } else if ("/msg/sayHello".equals(apiName)) { // 打招呼
            showLoadingDialog("打招呼中...");
        }

        // When a loading dialog exists, backing out of it cancels the request for this API, except
        // for /space/nextUsers, which is left running.
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new OnBackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    if (!"/space/nextUsers".equals(apiName))
                        RequestManager.getInstance().removeRequest(MemberSpaceActivity.this, apiName);
                }
            });
        }


    }


    @Override
    public void onLoading(String apiName, long count, long current) {
    }

    @Override
    public void onFailure(String apiName, Throwable t, int errorNo,
                          String strMsg) {
        // A non-empty server message is shown in place of the fixed per-API text. In that case the
        // per-API steps, clearing the greeting flag and showing the retry view, do not run. Every
        // API except /space/nextUsers then has its request removed and the dialog dismissed.
        if (!StringUtils.isEmpty(strMsg)) {

            ToastUtil.show(strMsg);

        } else if ("/msg/sayHello".equals(apiName)) {

            ToastUtil.show("打招呼失败！");
            isOnClickBtnSayHello = false;
        } else if ("/space/askForPhotos".equals(apiName)) {

            ToastUtil.show("索要照片失败！");
        } else if ("/space/follow".equals(apiName)) {

            ToastUtil.show("关注失败！");
        } else if ("/space/canFollow".equals(apiName)) {

            ToastUtil.show("取消关注失败！");
        } else if ("/space/userInfo".equals(apiName)) {

            ToastUtil.show("获取会员信息失败！");
            loadFailView();
        }
        if (!"/space/nextUsers".equals(apiName)) {
            RequestManager.getInstance().removeRequest(this, apiName);
            dismissLoadingDialog();
        }
    }


    /**
     * 上传头像
     */
    final void uploadImage() {
        // Opens the crop-avatar picker. A non-empty path is streamed as an UploadImgRequest with a
        // first argument of 1; if the file is missing, the exception is printed and nothing is
        // sent.
        showInsertCropHeadImageDialog(new OnAddImageListener() {
            @Override
            public void onAddImageFinish(String path, Bitmap img) {
                if (!StringUtils.isEmpty(path)) {
                    String fileName = FileUtil.getFileName(path);
                    try {
                        FileInputStream picStream = new FileInputStream(new File(path));
                        RequestManager.getInstance().sendRequest(new UploadImgRequest(1, picStream, fileName),
                                UploadImgResponse.class, MemberSpaceActivity.this);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 显示下一个用户信息
     */
    final void doNext() {
        // Pops the queue head and shows it at once from its queued data, then requests its full
        // profile, whose reply refreshes the page again. A null head is dropped and the next entry
        // is tried, recursing until a member is found or the queue is empty. The alarm is reset on
        // every call, even when the queue is empty.
        if (nextUserArray != null && nextUserArray.size() > 0) {
            User nextUser = nextUserArray.get(0);
            nextUserArray.remove(0);
            if (nextUser != null) {
                itemPosition = -1;
                member = nextUser;
                // The reply replaces member with the full User and runs setRefreshPageData once
                // more.
                RequestManager.getInstance().sendRequest(new UserInfoRequest(nextUser.getId(), 1, whereType), UserInfoResponse.class, this);
                setRefreshPageData();
            } else if (nextUserArray.size() > 0) {
                doNext();
            }
        }
        AlarmReceiver.resetAlarm();
    }

    private void setRefreshPageData() {
        // Redraws everything for member between beginRefresh and endRefresh: gallery list, avatar,
        // swipe guide, greeting button, counters and footer. It does nothing while member is null.
        if (member == null) {
            return;
        }
        mListView.beginRefresh();

        List<Image> listImage = member.getListImage();
        Image userImage = member.getImage();
        // A member without photos gets a single gallery page. That page holds the avatar thumbnail
        // when its URL is valid; otherwise it holds a placeholder whose URL is the word empty,
        // which PicPageAdapter turns into the ask-for-photo page. Either way the counter reads
        // 1/1.
        if (listImage == null || listImage.size() == 0) {
            listImage = new ArrayList<Image>();
            String url = userImage != null ? userImage.getThumbnailUrl() : null;
            if (ToastUtil.isValidUrl(url)) {
                Image thumbnailImage = new Image();
                thumbnailImage.setImageUrl(url);
                listImage.add(thumbnailImage);
            } else {
                Image image = new Image();
                image.setImageUrl("empty");
                listImage.add(image);
            }
        }

        // A fresh list is built on each refresh instead of reusing the member's own list.
        arrayListImage = new ArrayList<Image>();
        arrayListImage.addAll(listImage);

        // The adapter is created only on the first refresh. Later refreshes notify it, and its
        // POSITION_NONE answer makes the pager rebuild every page.
        if (picPageAdapter == null) {
            picPageAdapter = new PicPageAdapter(this);
            mPager.setAdapter(picPageAdapter);
        } else {
            picPageAdapter.notifyDataSetChanged();
        }

        String imgUrl = userImage != null ? userImage.getThumbnailUrl() : null;
        // A valid thumbnail URL loads the avatar; otherwise the avatar gets the gender drawable.
        if (ToastUtil.isValidUrl(imgUrl)) {
            setUserIcon();
        } else {
            setHeadBackground(member.getGender());
        }
        if (AAHLApplication.getInstance().isShowSlideGuide()) {
            // The guide appears only with more than one photo. Tapping it hides it and turns off
            // the app flag, so later refreshes keep it hidden.
            if (listImage != null && listImage.size() > 1) {
                slideGuideView.setVisibility(View.VISIBLE);
                slideGuideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        slideGuideView.setVisibility(View.GONE);
                        AAHLApplication.getInstance().setShowSlideGuide(false);
                    }
                });
            } else {
                slideGuideView.setVisibility(View.GONE);
            }
        } else {
            slideGuideView.setVisibility(View.GONE);
        }
        setSayHelloButtonState();
        // Counters and pager restart at the first photo, for example 1/4 for four photos.
        picCount.setText("1/" + arrayListImage.size());
        mPager.setCurrentItem(0);
        titleName.setText("1/" + arrayListImage.size());
        mListView.endRefresh();
        mListView.setSelection(0);
        mListView.invalidate();

        // The footer is filled last, from the same member.
        initFooterView(footView, member);
    }

    @Override
    public void onBackPressed() {
        // Returns the last shown member under userBase with RESULT_OK; the extra is null if no
        // member was ever loaded or restored.
        Intent intent = new Intent();
        intent.putExtra("userBase", member);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Replaces the next button and greeting bar with the reply link, which opens the purchase
     * page.
     */
    private void showAskContact() {
        nextButton.setVisibility(View.GONE);
        sayHelloLayout.setVisibility(View.GONE);
        replyAskContact.setVisibility(View.VISIBLE);
        replyAskContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPerchase();
            }
        });
    }

    public void goToPerchase() {
        // Opens the simple-info purchase URL. With no cached config or no pay settings the tap
        // does nothing.
        GetConfigInfoResponse cfgRes = AAHLApplication.getInstance().getConfigInfo();
        if (cfgRes != null) {
            PayUrlCfg payUrlCfg = cfgRes.getPayUrlCfg();
            if (payUrlCfg != null) {
                showWebViewActivity(payUrlCfg.getSimpleInfoUrl(),
                        "购买服务");
            }
        }
    }

    /**
     * 设置打招呼按钮状态
     */
    private void setSayHelloButtonState() {
        // Draws the greeting button from member's flag, or from the intent's user when member is
        // null, and rebinds its click. A tap does nothing until member is set and shows a toast if
        // the member was already greeted. Otherwise it marks the button pressed, sets
        // isOnClickBtnSayHello and sends the greeting before any reply arrives.
        if (!isFinishing()) {
            try {
                boolean greeted = false;
                if (member != null) {
                    greeted = member.isSayHello();
                } else if (user != null) {
                    greeted = user.isSayHello();
                }
                sayHelloButton.setImageResource(greeted ? DrawableRes.member_hi_p : DrawableRes.member_hi_n);
                sayHelloButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (member != null) {
                            if (member.isSayHello()) {
                                ToastUtil.show("已打招呼了");
                            } else {
                                sayHelloButton
                                        .setImageResource(DrawableRes.member_hi_p);
                                String memberId = member != null ? member.getId() : user.getId();
                                isOnClickBtnSayHello = true;
                                // Worked count: with 4 earlier greetings the request carries 5,
                                // and a successful reply then raises the app count to 5 as well.
                                RequestManager.getInstance().sendRequest(new SayHelloRequest(memberId, 3, AAHLApplication.getInstance().getSayHelloCount() + 1),
                                        SayHelloResponse.class, MemberSpaceActivity.this);
                            }
                        }
                    }

                });
            } catch (OutOfMemoryError oe) {
                oe.printStackTrace();
            }
        }
    }

    /**
     * Loads member's avatar thumbnail, or the intent's user's when member is null, at the avatar
     * view's layout width and height. An out-of-memory error or other exception is printed and
     * leaves the avatar unchanged.
     */
    private void setUserIcon() {
        try {
            Image image = null;
            if (member != null) {
                image = member.getImage();
            } else {
                image = user.getImage();
            }
            if (image != null) {
                String url = image.getThumbnailUrl();
                if (!StringUtils.isEmpty(url)) {
                    if (Logger.DEBUG)
                        Logger.info("init =====url===" + url);

                    int reqWidth = imageHead.getLayoutParams().width;
                    int reqHeight = imageHead.getLayoutParams().height;
                    AAHLApplication.getInstance().getHeadImageLoader().loadImage(url, ImageLoaderUtil.getImageListener(imageHead, null, null), reqWidth, reqHeight, true);


                }
            }
        } catch (OutOfMemoryError oe) {
            oe.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUserState(TextView onlineStatusText) {
        // The local user here is the logged-in viewer from the application, not the user field. A
        // VIP viewer, with getIsVipUser equal to 1, sees the member's online state; other viewers
        // see an offer to open membership.
        final AAHLApplication application = AAHLApplication.getInstance();
        final User user = application.getCurrentUser();
        if (member == null || user == null) {
            return;
        }
        if (user.getIsVipUser() == 1) {
            if (member.getOnlineState() == 1) { // 在线
                onlineStatusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.space_online, 0, 0, 0);
                // The highlight covers Ta联系吧, indices 6 to 11 of the 11-character text.
                SpannableStringBuilder style = new SpannableStringBuilder("Ta在线,和Ta联系吧");
                style.setSpan(
                        new ForegroundColorSpan(getResources().getColor(ColorRes.color_f25e3d)),
                        6, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                onlineStatusText.setText(style);
            } else { // 不在线
                onlineStatusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.space_unonline, 0, 0, 0);
                // The highlight covers Ta留言吧, indices 7 to 12 of the 12-character text.
                SpannableStringBuilder style = new SpannableStringBuilder("Ta不在线,给Ta留言吧");
                style.setSpan(
                        new ForegroundColorSpan(getResources().getColor(ColorRes.color_f25e3d)),
                        7, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                onlineStatusText.setText(style);
            }
        } else {
            onlineStatusText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.medal_icons_vip, 0, 0, 0);
            // The highlight covers 开通会员, indices 0 to 4.
            SpannableStringBuilder style = new SpannableStringBuilder("开通会员 查看Ta在线状态");
            style.setSpan(
                    new ForegroundColorSpan(getResources().getColor(ColorRes.color_f25e3d)),
                    0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            onlineStatusText.setText(style);
        }
        onlineStatusText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The viewer's VIP flag is read at click time. Non-VIP viewers go to the
                // membership page. VIP viewers greet member directly, with a second argument of 8
                // when online and 7 otherwise; this greeting leaves isOnClickBtnSayHello false,
                // and its success also moves on to the next member.
                if (user.getIsVipUser() != 1) {
                    GetConfigInfoResponse cfgRes = application.getConfigInfo();
                    if (cfgRes != null) {
                        PayUrlCfg payUrlCfg = cfgRes.getPayUrlCfg();
                        if (payUrlCfg != null) {
                            AnalyticsAgent.onEvent(mContext, "vipMember");
                            showWebViewActivity(payUrlCfg.getUserStateUrl(),
                                    "购买会员");
                        }
                    }
                } else {
                    // 直接打招唿
                    sayHelloMemberId = member.getId();
                    if (member.getOnlineState() == 1) {
                        RequestManager.getInstance().sendRequest(new SayHelloRequest(sayHelloMemberId, 8), SayHelloResponse.class, MemberSpaceActivity.this);
                    } else {
                        RequestManager.getInstance().sendRequest(new SayHelloRequest(sayHelloMemberId, 7), SayHelloResponse.class, MemberSpaceActivity.this);
                    }
                }
            }
        });
    }

    //关注事件响应
    public void setAttentionRequest() {
        // Toggles following. A member already followed gets a CanFollowRequest, any other member a
        // FollowRequest; a null member sends nothing.
        if (member != null) {
            if (member.getIsFollow() == 1) {
                AnalyticsAgent.onEvent(mContext, "unAttentionOppositeSideClick");
                RequestManager.getInstance().sendRequest(new CanFollowRequest(member.getId()), CanFollowResponse.class, this);
            } else {
                AnalyticsAgent.onEvent(mContext, "attentionOppositeSideClick");
                RequestManager.getInstance().sendRequest(new FollowRequest(member.getId()), FollowResponse.class, this);
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The shown member is saved under the same userBase key the intent uses, so onCreate reads
        // either source the same way.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putSerializable("userBase", member);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only a User is accepted; anything else under the key leaves member unchanged.
        if (savedInstanceState != null) {
            Serializable serializable = savedInstanceState.getSerializable("userBase");
            if (serializable instanceof User) {
                member = (User) serializable;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops when the page leaves view. The null checks skip this before
        // initFooterView has bound the voice views and loaded the animation.
        if (isPlaying() && animationDrawable != null && userVoiceImageView != null) {
            stop();
            animationDrawable.stop();
            userVoiceImageView.setImageResource(DrawableRes.wave03);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus, swaps in an empty layout, then drops references. The layout
        // swap comes before releaseResource, so the old view tree is detached before
        // defaultBitmap, which it displayed, is recycled.
        AAHLApplication.getInstance().releaseMemory();
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
        setContentView(LayoutRes.view_null);
        releaseResource();
    }

    /**
     * Sets member, user and the queue to null, releases the player, recycles the placeholder
     * bitmap and destroys the pager's views. mListView is set to null as well, which
     * onWindowFocusChanged and onKeyDown check for.
     */
    private void releaseResource() {
        user = null;
        member = null;

        if (nextUserArray != null) {
            nextUserArray.clear();
            nextUserArray = null;
        }

        sayHelloMemberId = null;

        if (playSound != null) {
            playSound.release();
        }

        if (defaultBitmap != null) {
            if (!defaultBitmap.isRecycled()) {
                defaultBitmap.recycle();
            }
        }

        destroyViewGroupAndGC(mPager);
        mListView = null;

    }

    public void onEventMainThread(SayHelloEvent sayHelloEvent) {
        // Applies the event's greeting flag to whichever member is shown, without comparing the
        // event's member id, then redraws the button. It also receives this activity's own posts
        // from onSuccess.
        if (member != null) {
            member.setSayHello(sayHelloEvent.isSayHello());
        }
        setSayHelloButtonState();
    }

    public void onEventMainThread(UserInfoUpdateEvent event) {
        if (event == null) {
            return;
        }

        if (!event.isUpdated()) {
            return;
        }

        // On any update while the viewer's info level is 25 or more, the extended introduction
        // opens without another tap.
        User currentUser = AAHLApplication.getInstance().getCurrentUser();

        if (currentUser != null) {

            Logger.d("currentUser.getInfoLevel() ==========>>>>>>>> " + currentUser.getInfoLevel());
            if (currentUser.getInfoLevel() >= 25) {
                memberDetailInfo();
            }
        }

    }

    /**
     * 用户信息拉黑
     */
    public void getDragBlackList() {

        // A member flagged as blacklisted gets the cancel dialog; any other member, or a null
        // member, gets the blacklist dialog. Either confirm checks member again before sending,
        // and onSuccess sets the flag from the reply.
        if (member != null && member.getIsBlackList() == 1) { //取消拉黑
            AnalyticsAgent.onEvent(mContext, "unDragBlackBtnClick");
            CommonDiaLog dialog = CommonDiaLog.newInstance(2, new String[]{
                    getString(StringRes.str_pull_black_cancel_dialog_title),
                    getString(StringRes.str_pull_black_cancel_dialog_message),
                    getString(StringRes.str_pull_black_cancel_dilaog_suer)
            }, new ConfirmDialogListener() {

                @Override
                public void onClickOk() { // 确定取消拉黑
                    if (member != null) {
                        RequestManager.getInstance().sendRequest(new CancelBlackListRequest(member.getId()),
                                CancelBlackListResponse.class, MemberSpaceActivity.this);
                    }
                }

                @Override
                public void onClickCancal() {

                }
            });
            dialog.showDialog(getSupportFragmentManager(), "dialog");
        } else {
            AnalyticsAgent.onEvent(mContext, "dragBlackBtnClick");
            CommonDiaLog dialog = CommonDiaLog.newInstance(2, new String[]{
                    getString(StringRes.str_pull_black_dialog_title),
                    getString(StringRes.str_pull_black_dialog_message),
                    getString(StringRes.str_pull_black_dilaog_suer)
            }, new ConfirmDialogListener() {

                @Override
                public void onClickOk() { // 确定拉黑
                    if (member != null) {
                        RequestManager.getInstance().sendRequest(new DragBlackListRequest(member.getId()),
                                DragBlackListResponse.class, MemberSpaceActivity.this);
                    }
                }

                @Override
                public void onClickCancal() {

                }
            });
            dialog.showDialog(getSupportFragmentManager(), "dialog");
        }

    }

    /**
     * 用户信息举报
     */
    public void getReport(int reportType, String reason) {
        // Reports member with the given type and reason, and onSuccess answers with
        // ReportPromptDialog. A null member sends nothing.
        if (member != null) {
            RequestManager.getInstance().sendRequest(new ReportRequest(member.getId(), reportType, reason),
                    ReportResponse.class, this);
        }
    }

    @Override
    protected boolean canShowHeadMenu() {
        // The head menu is hidden for a viewer of gender 1 and when the page was opened from msgQA
        // or messageChat; it is shown in every other case.
        User currentUser = AAHLApplication.getInstance().getCurrentUser();
        if (currentUser != null && currentUser.getGender() == 1) {
            return false;
        }
        if ("msgQA".equals(keyFrom)) {
            return false;
        }
        if ("messageChat".equals(keyFrom)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first collapses an expanded parallax header, and only a second press leaves through
        // onBackPressed; other keys go to the base class.
        boolean result = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (mListView != null && mListView.isExpanded()) {
                mListView.collapse();
            } else {
                onBackPressed();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
